/*
 * Static helpers that turn a clicked row view into its adapter position and sort it into header,
 * footer or content by the adapter's header and content counts. Content positions have the header
 * count subtracted before the item is looked up and passed to the listener. Only item clicks, item
 * long clicks and header clicks reach a listener method.
 */
package com.obsalia.infra.app.list;

import android.view.View;

import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public final class RecyclerViewClickHelper {

    /**
     * Static helpers only, so no instances.
     */
    private RecyclerViewClickHelper(){
    }

    /**
     * Example: with 2 headers, 10 content items and a footer, positions 0-1 are headers, 2-11 are
     * items 0-9 and 12 is footer 0.
     */
    public static void dispatchClick(View view, RecyclerViewAdapter adapter, OnRecyclerViewClickListener clickListener,
                                        OnRecyclerViewHeaderClickListener headerClickListener, OnRecyclerViewFooterClickListener footerClickListener) {
        // Get the list position
        int position = BaseRecyclerView.getItemPosition(view);
        // check if position in header
        if (adapter.hasHeaders() && position < adapter.getHeaderCount()) {
            // header clicked
            if (headerClickListener != null) {
                adapter.getItemByType(position, "itemTypeHeader");
                // The header's adapter position is passed on as is.
                headerClickListener.onHeaderClick(position);
            }
        } else if (adapter.hasFooters() && position >= adapter.getHeaderCount() + adapter.getContentCount()) {
            // Position counted from the first footer row.
            int footerPosition = position - adapter.getHeaderCount() - adapter.getContentCount();
            // footer clicked
            if (footerClickListener != null) {
                adapter.getItemByType(footerPosition, "itemTypeFooter");
            }
        } else {
            // remove header offset
            if (adapter.hasHeaders()) {
                // Turns the adapter position into an index into the content list.
                position -= adapter.getHeaderCount();
            }
            // item clicked
            if (adapter.getItems() != null && adapter.getItems().size() > position && clickListener != null) {
                // Positions at or past the end of the list, or a missing listener, produce no
                // call.
                clickListener.onItemClick(view, position, adapter.getItem(position));
            }
        }
    }

    public static boolean dispatchLongClick(View view, RecyclerViewAdapter adapter, OnRecyclerViewClickListener clickListener,
                                            OnRecyclerViewHeaderClickListener headerClickListener, OnRecyclerViewFooterClickListener footerClickListener) {
        // Get the list position
        int position = BaseRecyclerView.getItemPosition(view);
        // Stays false for headers and footers, so those long presses are reported as not handled.
        boolean returnValue = false;
        // check if position in header
        if (adapter.hasHeaders() && position < adapter.getHeaderCount()) {
            // header clicked
            if (headerClickListener != null) {
                adapter.getItemByType(position, "itemTypeHeader");
            }
        } else if (adapter.hasFooters() && position >= adapter.getHeaderCount() + adapter.getContentCount()) {
            int footerPosition = position - adapter.getHeaderCount() - adapter.getContentCount();
            // footer clicked
            if (footerClickListener != null) {
                adapter.getItemByType(footerPosition, "itemTypeFooter");
            }
        } else {
            // remove header offset
            if (adapter.hasHeaders()) {
                position -= adapter.getHeaderCount();
            }
            // item clicked
            if (adapter.getItems() != null && adapter.getItems().size() > position && clickListener != null) {
                // The listener's answer becomes the result of the long press.
                returnValue = clickListener.onItemLongClick(position, adapter.getItem(position));
            }
        }
        return returnValue;
    }
}
