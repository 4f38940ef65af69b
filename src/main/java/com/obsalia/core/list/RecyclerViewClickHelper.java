/*
 * Turns a tap on a recycler row into a listener call by splitting adapter positions into headers,
 * content and footers. Headers come first, then content items, then footers. A content position is
 * shifted down by the header count before its item is fetched and passed on.
 */
package com.obsalia.core.list;

import android.view.View;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;
import com.obsalia.core.list.views.BaseRecyclerView;

public class RecyclerViewClickHelper {

    public static void handleClick(View view, RecyclerViewAdapter adapter,
                                   OnRecyclerViewClickListener clickListener,
                                   OnRecyclerViewHeaderClickListener headerClickListener,
                                   OnRecyclerViewFooterClickListener footerClickListener) {
        // Example: with 2 headers and 10 content items, position 1 is a header, position 5 becomes
        // content index 3, and position 12 is footer 0.
        int position = BaseRecyclerView.d(view);
        if (adapter.hasHeaders() && position < adapter.getHeaderCount()) {
            if (headerClickListener != null) {
                adapter.getItemByType(position, "itemTypeHeader");
                // Header positions need no shift because headers start at position 0.
                headerClickListener.onHeaderSelected(position);
            }
        } else if (adapter.hasFooters() && position >= adapter.getHeaderCount() + adapter.getContentCount()) {
            int newPosition = position - adapter.getHeaderCount() - adapter.getContentCount();
            if (footerClickListener != null) {
                adapter.getItemByType(newPosition, "itemTypeFooter");
            }
        } else {
            if (adapter.hasHeaders()) {
                position -= adapter.getHeaderCount();
            }
            // The size check skips positions beyond the item list, such as position 12 in the
            // example above when hasFooters is false, which becomes index 10 of 10 items.
            if (adapter.items != null && adapter.items.size() > position && clickListener != null) {
                clickListener.onItemClick(view, position, adapter.getItem(position));
            }
        }
    }

    /**
     * Splits positions the same way as handleClick, but only content rows can return true; header
     * and footer rows always report false, so the view treats long clicks on them as unhandled.
     */
    public static boolean handleLongClick(View view, RecyclerViewAdapter adapter,
                                          OnRecyclerViewClickListener clickListener,
                                          OnRecyclerViewHeaderClickListener headerClickListener,
                                          OnRecyclerViewFooterClickListener footerClickListener) {
        int position = BaseRecyclerView.d(view);
        boolean didLongClick;
        if (adapter.hasHeaders() && position < adapter.getHeaderCount()) {
            if (headerClickListener != null) {
                adapter.getItemByType(position, "itemTypeHeader");
                didLongClick = false;
            } else {
                didLongClick = false;
            }
        } else if (adapter.hasFooters() && position >= adapter.getHeaderCount() + adapter.getContentCount()) {
            int newPosition = position - adapter.getHeaderCount() - adapter.getContentCount();
            if (footerClickListener != null) {
                adapter.getItemByType(newPosition, "itemTypeFooter");
                didLongClick = false;
            } else {
                didLongClick = false;
            }
        } else {
            if (adapter.hasHeaders()) {
                position -= adapter.getHeaderCount();
            }
            if (adapter.items != null && adapter.items.size() > position && clickListener != null) {
                didLongClick = clickListener.onItemLongClick(position, adapter.getItem(position));
            } else {
                didLongClick = false;
            }
        }

        return didLongClick;
    }

}
