/*
 * Single-method listener that receives an item object together with an int position.
 */
package com.obsalia.core.list.adapter;

public interface SimpleItemTouchHelperCallback$OnItemSwapListener {
        void onItemSwap(Object item, int position);
    }
