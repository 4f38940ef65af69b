/*
 * Abstract RecyclerView adapter that lays one flat position range out as headers, then content
 * items, then footers. It encodes the section in the view type: header types are 0 to 999, footers
 * 1000 to 1999 and content 2000 to 2999, each a base plus a subtype from getHeaderType,
 * getFooterType or getContentType. View creation decodes that band back to the matching create
 * method, and binding splits positions the same way. It also keeps choice-mode selection in a
 * SparseBooleanArray and forwards item clicks to optional listeners. It can also pause or resume
 * Picasso requests tagged with its own toString().
 */
package com.obsalia.core.list.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView$Adapter;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.App;
import com.obsalia.model.ListItem;
import com.obsalia.model.SimpleListItem;
import com.obsalia.utilities.Utilities;
import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T, VH extends RecyclerView$ViewHolder>
        extends RecyclerView$Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {
    public boolean isTablet, isLandscape;

    protected List<T> headers, footers;
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public boolean selectable = false;
    /**
     * Maps position to a selected flag. It is only consulted while choiceMode is true and is
     * cleared on each selection in single-choice mode.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public boolean choiceMode = false;
    /**
     * Private with no setter, so it stays true and setItemSelected always takes the single-choice
     * path.
     */
    private boolean singleChoice = true;
    private boolean paused;

    /**
     * Starts with an empty content list; init creates the header and footer lists.
     */
    public RecyclerViewAdapter(@NonNull Context context) {
        init(context);
        items = new ArrayList<>();
    }

    /**
     * setItems keeps the given list itself rather than a copy, so the adapter and caller share it.
     */
    public RecyclerViewAdapter(@NonNull Context context, @NonNull ArrayList<T> list) {
        init(context);
        setItems(list);
    }

    /**
     * Subclasses that override init must call super: headers, footers, inflater and context are
     * only created here, and hasHeaders and hasFooters would otherwise hit null lists.
     */
    @CallSuper
    public void init(@NonNull Context context) {
        this.isTablet = Utilities.isPhone(context);
        this.isLandscape = !Utilities.isPortrait(context);
        inflater = LayoutInflater.from(context);
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        this.context = context;
    }

    public final boolean hasFooters() {
        return footers.size() > 0;
    }

    public final boolean hasHeaders() {
        return headers.size() > 0;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public final long b(int position) {
        return position;
    }

    public final T getItem(int position) {
        return getItemByType(position, "itemTypeContent");
    }

    /**
     * The type name selects the list. The footer and header names index those lists directly, and
     * any other string indexes items, so position must already be relative to that section.
     */
    public final T getItemByType(int position, String type) {
        T item;
        switch (type) {
            case "itemTypeFooter":
                item = footers.get(position);
                break;
            case "itemTypeHeader":
                item = headers.get(position);
                break;
            default:
                item = items.get(position);
        }
        return item;
    }

    // Removes footers whose list item type is 1989
    public final void removeMatchingFooters() {
        for (int i = 0; i < footers.size(); i++) {
            if (((SimpleListItem) ((ListItem) footers.get(i)).getObject()).getType()
                    == 1989) {
                footers.remove(footers.get(i--));
            }
        }
    }

    @Override
    public final VH a(ViewGroup parent, int viewType) {
        if (viewType >= 0 && viewType < 1000) {
            return createHeaderViewHolder(parent, viewType + 0);
        } else if (viewType >= 1000 && viewType < 2000) {
            return createFooterViewHolder(parent, viewType - 1000);
        } else if (viewType >= 2000 && viewType < 3000) {
            return createContentViewHolder(parent, viewType - 2000);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public final void a(VH holder, int position) {
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            bindHeaderViewHolder(holder, position);
        } else if (getContentCount() > 0 && position - getHeaderCount() < getContentCount()) {
            bindContentViewHolder(holder, position - getHeaderCount());
        } else {
            int footerPosition = position - getHeaderCount() - getContentCount();
            bindFooterViewHolder(holder, footerPosition);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) clickListener.onClick(v);
    }

    // Message 11 pauses and message 12 resumes the requests tagged with this adapter
    public final void setPaused(boolean p) {
        paused = p;
        if (p) {
            Picasso picasso = App.getInstance().getPicasso();
            // The message carries this.toString() as its tag, so resuming reaches only requests
            // tagged with that same string.
            Dispatcher dispatcher = picasso.g;
            dispatcher.i.sendMessage(dispatcher.i.obtainMessage(11, this.toString()));
        } else {
            Picasso picasso = App.getInstance().getPicasso();
            Dispatcher dispatcher = picasso.g;
            dispatcher.i.sendMessage(dispatcher.i.obtainMessage(12, this.toString()));
        }
    }

    /**
     * Ignored unless choiceMode is on. In single-choice mode the map is cleared first, so at most
     * one entry exists, and passing false leaves nothing selected.
     */
    public final void setItemSelected(int position, boolean selected) {
        if (choiceMode) {
            if (singleChoice) selectedItems.clear();
            selectedItems.put(position, selected);
            if (singleChoice) {
                // a previous selection may be cleared, so every row is refreshed
                a.a();
            } else {
                c(position);
            }
        }
    }

    /**
     * SparseBooleanArray returns false for positions never stored, so unselected rows are
     * deactivated as well.
     */
    public final void applyActivated(@NonNull View v, int position) {
        v.setActivated(choiceMode && selectedItems.get(position));
    }

    /**
     * Returns the key of the first true entry, or -1 when nothing is selected or when
     * single-choice choice mode is off.
     */
    public final int getSelectedPosition() {
        if (choiceMode && singleChoice) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.valueAt(i)) return selectedItems.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    public boolean onLongClick(View v) {
        // Reports the event as consumed only if a listener exists and that listener returns true.
        return longClickListener != null && longClickListener.onLongClick(v);
    }

    public final List<T> getHeaders() {
        return headers;
    }

    /**
     * Compares against getHeaderType, which returns 0 unless overridden, so by default every
     * header counts as type 0.
     */
    public final void removeHeadersOfType(int type) {
        if (hasHeaders()) {
            for (int i = 0; i < headers.size(); i++) {
                if (getHeaderType(i) == type) {
                    headers.remove(headers.get(i--));
                }
            }
        }
    }

    /**
     * Drops existing headers of viewType first, so each type keeps at most one header. A header
     * already present by equals is not added again. Only a position above 0 inserts at that index;
     * 0 or below appends at the end.
     */
    public final void addHeader(T header, int viewType, int position) {
        removeHeadersOfType(viewType);
        if (!headers.contains(header)) {
            if (position > 0) {
                headers.add(position, header);
            } else {
                headers.add(header);
            }
        }
    }

    public final void clearHeaders() {
        // Swaps in a new empty list rather than clearing the old one, so a list returned earlier
        // by getHeaders keeps its contents.
        headers = new ArrayList<>();
    }

    /**
     * Removes footers whose getFooterType is 10 before adding the new one. addFooter skips the new
     * footer if it is already present.
     */
    public final void replaceFooter(T footer) {
        if (hasFooters()) {
            for (int i = 0; i < footers.size(); i++) {
                if (getFooterType(i) == 10) {
                    footers.remove(footers.get(i--));
                }
            }
        }
        addFooter(footer);
    }

    public final void addFooter(T footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
        }
    }

    @Override
    public final int a() {
        return getHeaderCount() + getContentCount()
                + (footers != null ? footers.size() : 0);
    }

    /**
     * Same split as a(int), but returned as a name. With 1 header and 3 items, position 0 is a
     * header, 1 to 3 are content, and 4 onward are footers. An empty content list sends every
     * non-header position to footers.
     */
    public final String getItemTypeName(int position) {
        return (getHeaderCount() > 0 && position < getHeaderCount()) ? "itemTypeHeader" : (getContentCount() > 0
                && position - getHeaderCount() < getContentCount()) ? "itemTypeContent" : "itemTypeFooter";
    }

    @Override
    public final int a(int position) {
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            int type = getHeaderType(position);
            return 0 + checkViewType(type);
        } else if (getContentCount() > 0 && position - getHeaderCount() < getContentCount()) {
            int type = getContentType(position - getHeaderCount());
            return 2000 + checkViewType(type);
        } else {
            int footerPosition = position - getHeaderCount() - getContentCount();
            int type = getFooterType(footerPosition);
            return 1000 + checkViewType(type);
        }
    }

    /**
     * A subtype of 1000 or more would spill into the next band and be decoded as the wrong
     * section, so it throws instead.
     */
    private static int checkViewType(int viewType) {
        if (viewType < 0 || viewType >= 1000) {
            throw new IllegalStateException("viewType must be between 0 and 1000");
        }
        return viewType;
    }

    /**
     * Subtype hooks default to 0. Overrides must return 0 to 999 and receive a position relative
     * to their own section.
     */
    public int getHeaderType(int position) {
        return 0;
    }

    public int getFooterType(int position) {
        return 0;
    }

    public int getContentType(int position) {
        return 0;
    }

    public final int getHeaderCount() {
        return headers != null ? headers.size() : 0;
    }

    public final int getContentCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Creates the view holder for a content item.
     */
    public abstract VH createContentViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds a content item to its view holder.
     */
    public abstract void bindContentViewHolder(VH holder, int position);

    /**
     * Returns null unless overridden, so a subclass that adds headers or footers must supply
     * holders for them.
     */
    public VH createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void bindHeaderViewHolder(VH holder, int position) {
    }

    public void bindFooterViewHolder(VH holder, int position) {
    }
}
