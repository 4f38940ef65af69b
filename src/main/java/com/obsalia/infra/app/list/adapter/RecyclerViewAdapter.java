/*
 * A base RecyclerView adapter that shows one flat position range as headers, then content items,
 * then footers. Each section maps to its own view-type band (headers 0–999, footers 1000–1999,
 * content 2000–2999), so creation is routed by type and binding by position. Subclasses supply
 * content holders and binding, and may add header and footer holders and per-section types in
 * 0..999. It also keeps position selection in a SparseBooleanArray, forwards clicks to optional
 * listeners, and pauses or resumes Picasso requests tagged with the adapter's toString().
 */
package com.obsalia.infra.app.list.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.App;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.infra.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "StringClassMayBeFinal"})
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {

    public Context context;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    // False by default. While it is false, setItemSelected does nothing, no view is activated, and
    // getSelectedPosition returns -1.
    public boolean selectionEnabled;
    protected boolean animated;
    protected boolean tablet;
    protected boolean landscape;
    protected LayoutInflater inflater;
    // Created in initialize. Count and bind methods treat a null list as empty.
    protected List<T> headers;
    protected List<T> footers;
    protected List<T> items;
    private boolean paused;
    private Picasso picasso;
    // Keys are positions exactly as passed to setItemSelected, with no header offset applied.
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    // This field is private and never reassigned here, so selection always clears the previous
    // entry.
    private boolean singleSelection = true;

    public RecyclerViewAdapter(@NonNull Context context) {
        initialize(context);
        items = new ArrayList<>();
    }

    public RecyclerViewAdapter(@NonNull Context context, @NonNull ArrayList<T> items) {
        initialize(context);
        setItems(items);
    }

    // Called from the constructors, so an override runs before the subclass's own field
    // initializers. Overrides must call super, which creates the header and footer lists and the
    // inflater.
    @CallSuper
    public void initialize(@NonNull Context context) {
        picasso = App.getApp(context).appComponent.getPicasso();
        tablet = Utilities.isTablet(context);
        landscape = Utilities.isLandscape(context);
        inflater = LayoutInflater.from(context);
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        this.context = context;
    }

    /**
     * Indicate if footers exists in this adapter
     *
     * @return true if footers exist
     */
    public final boolean hasFooters() {
        return this.footers.size() > 0;
    }

    public final boolean hasHeaders() {
        return this.headers.size() > 0;
    }

    public final List<T> getItems() {
        return items;
    }

    // Keeps the caller's list reference; getContentCount and content binding read this list
    // directly.
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow positions, so an item's id changes whenever it moves.
        return position;
    }

    public final T getItem(int position) {
        // The position is a content index, not an adapter position. getItem(0) returns the first
        // content item even when headers exist.
        return getItemByType(position, "itemTypeContent");
    }

    public final T getItemByType(int position, String itemType) {
        T item;
        // Any string other than the header or footer type reads from the content list.
        switch (itemType) {
            case "itemTypeHeader":
                item = this.headers.get(position);
                break;
            case "itemTypeFooter":
                item = this.footers.get(position);
                break;
            default:
                item = this.items.get(position);
                break;
        }
        return item;
    }

    public final void removeHeaderPlaceholders() {
        for (int i = 0; i < this.footers.size(); i++) {
            if (((SimpleListItem) ((ListItem) this.footers.get(i)).getObject()).getType() == 1989) {
                this.footers.remove(this.footers.get(i));
                i--;
            }
        }
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder;

        // The band is decoded back to the section's own type. For example, 2003 becomes content
        // type 3 and 1002 becomes footer type 2, while anything outside 0..2999 throws.
        if (viewType >= 0 && viewType < 1000) {
            int viewOffset = viewType + 0;
            viewHolder = onCreateHeaderViewHolder(parent, viewOffset);

        } else if (viewType >= 1000 && viewType < 2000) {
            int viewOffset = viewType - 1000;
            viewHolder = onCreateFooterViewHolder(parent, viewOffset);

        } else if (viewType >= 2000 && viewType < 3000) {
            int viewOffset = viewType - 2000;
            viewHolder = onCreateContentViewHolder(parent, viewOffset);

        } else
            throw new IllegalStateException();

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        // Display Headers
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            // Header positions index the header list directly.
            onBindHeaderViewHolder(viewHolder, position);
        }
        // Display Content
        else if (getContentCount() > 0 && position - getHeaderCount() < getContentCount()) {
            onBindContentViewHolder(viewHolder, position - getHeaderCount());
        }
        // Display Footers
        else {
            // For example, with 2 headers and 5 items, position 8 maps to footer 1. With no
            // content, footers start right after the headers.
            int footerOffset = position - getHeaderCount() - getContentCount();
            onBindFooterViewHolder(viewHolder, footerOffset);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onClick(v);
    }

    // Pauses or resumes Picasso requests tagged with this adapter
    public final void setPaused(boolean paused) {
        // Only requests tagged with this same toString() value are paused or resumed.
        this.paused = paused;
        if (paused) {
            Picasso picasso = this.picasso;
            String tag = toString();
            if (tag == null) {
                throw new IllegalArgumentException("tag == null");
            }
            picasso.pauseTag(tag);
        } else {
            Picasso picasso = this.picasso;
            String tag = toString();
            if (tag == null) {
                throw new IllegalArgumentException("tag == null");
            }
            picasso.resumeTag(tag);
        }
    }

    public final void setItemSelected(int position, boolean isSelected) {
        if (selectionEnabled) {
            if (singleSelection) {
                // The old selected row must be redrawn too, so a single selection refreshes the
                // whole list.
                selectedItems.clear();
            }
            // Storing false keeps the key with a false value. getSelectedPosition skips such
            // entries.
            selectedItems.put(position, isSelected);
            if (singleSelection) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(position);
            }
        }
    }

    protected final void applyActivated(@NonNull final View view, int position) {
        setViewActivated(view, position);
    }

    protected final void setViewActivated(@NonNull final View view, int position) {
        // A position that was never stored reads as false.
        view.setActivated(selectionEnabled && selectedItems.get(position));
    }

    // Returns the selected item or -1 if no items are selected
    public final int getSelectedPosition() {
        // Returns the first key in ascending order whose value is true.
        if (selectionEnabled && singleSelection) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.valueAt(i)) {
                    return selectedItems.keyAt(i);
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false when no listener is set, so the long press is not consumed.
        return longClickListener != null && longClickListener.onLongClick(v);
    }

    public final List<T> getHeaders() {
        return headers;
    }

    // The i-- steps back after a removal so the element that shifts into slot i is also checked.
    // With the default getHeaderViewType, every header matches type 0.
    public final void removeHeadersOfType(int viewType) {
        if (hasHeaders()) {
            for (int i = 0; i < headers.size(); i++) {
                if (getHeaderViewType(i) == viewType) {
                    headers.remove(headers.get(i));
                    i--;
                }
            }
        }
    }

    // Any existing headers of the same type are removed first. An index of 0 or below appends to
    // the end instead of inserting at the front, and an index beyond the shrunken list throws.
    public final void addHeader(T item, int viewType, int index) {
        removeHeadersOfType(viewType);
        if (!headers.contains(item)) {
            if (index > 0) {
                headers.add(index, item);
            } else {
                headers.add(item);
            }
        }
    }

    public final void clearHeaders() {
        // Assigns a new list instead of clearing, so a list obtained earlier from getHeaders keeps
        // its contents.
        headers = new ArrayList<>();
    }

    // Removes every footer whose type matches, then appends the item unless an equal one remains.
    public final void replaceFooter(T item, int viewType) {
        if (hasFooters()) {
            for (int i = 0; i < footers.size(); i++) {
                if (getFooterViewType(i) == viewType) {
                    footers.remove(footers.get(i));
                    i--;
                }
            }
        }
        addFooter(item);
    }

    public final void addFooter(T item) {
        if (!footers.contains(item)) {
            footers.add(item);
        }
    }

    @Override
    public final int getItemCount() {
        // The total is the sum of the three sections, and a null footer list counts as 0.
        int headerCount = getHeaderCount();
        int contentCount = getContentCount();
        int total = headerCount + contentCount;
        if (footers != null) {
            total += footers.size();
        }
        return total;
    }

    public final String getItemType(int position) {
        // Header
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            return "itemTypeHeader";
        }
        // Content
        else if (getContentCount() > 0 && position - getHeaderCount() < getContentCount()) {
            return "itemTypeContent";
        }
        // Footer
        else {
            return "itemTypeFooter";
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        // Header
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            viewType = getHeaderViewType(position);
            // The section's type is validated and shifted into its band. For example, content type
            // 5 becomes 2005.
            viewType = 0 + validateViewType(viewType);
        }
        // Content
        else if (getContentCount() > 0 && position - getHeaderCount() < getContentCount()) {
            viewType = getContentViewType(position - getHeaderCount());
            viewType = 2000 + validateViewType(viewType);
        }
        // Footer
        else {
            viewType = getFooterViewType(position - getHeaderCount() - getContentCount());
            viewType = 1000 + validateViewType(viewType);
        }
        return viewType;
    }

    private static int validateViewType(int viewType) {
        // Accepts 0..999, so each band stays within its 1000-wide range.
        if (viewType < 0 || viewType >= 1000) {
            throw new IllegalStateException("viewType must be between 0 and 1000");
        }
        return viewType;
    }

    public int getHeaderViewType(int position) {
        return 0;
    }

    protected int getFooterViewType(int position) {
        return 0;
    }

    public int getContentViewType(int position) {
        return 0;
    }

    public final int getHeaderCount() {
        return headers != null ? headers.size() : 0;
    }

    public final int getContentCount() {
        return items != null ? items.size() : 0;
    }

    // Returns null unless overridden. Any position whose type falls in the header band reaches
    // this method.
    public VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    // viewType is the content type with the 2000 band already removed.
    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings({"EmptyMethod", "UnusedParameters"})
    public VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @SuppressWarnings("EmptyMethod")
    public void onBindHeaderViewHolder(VH viewHolder, int position) {
    }

    // The position is an index into items, with the headers already subtracted.
    public abstract void onBindContentViewHolder(VH viewHolder, int position);

    @SuppressWarnings("WeakerAccess")
    protected void onBindFooterViewHolder(VH viewHolder, int footerOffset) {
    }
}
