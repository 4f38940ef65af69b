/*
 * Horizontal list that snaps to whole cards. onViewCreated derives the card width from the screen
 * width minus the spacings, and the page width from the card width plus the side padding;
 * onScrolled adds each dx to scrollOffset. When scrolling goes idle, and after the first layout
 * following onResume, the nearest card index is computed from the offset and snapToPosition
 * smooth-scrolls by the remaining difference. The offset is saved under
 * "currentScrollingPosition".
 */
package com.obsalia.infra.app.list;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obsalia.infra.model.ModelBase;

/**
 * A Generic class that can be extended to support horizontal snapping lists
 *
 */
public abstract class HorizontalSnappingListFragment<T extends ModelBase, VH extends RecyclerView.ViewHolder> extends
        BaseRecyclerListFragment<T, VH> {

    /**
     * Distance in pixels from one card to the next; while 0 both snapping paths skip.
     */
    int pageWidth;
    protected int itemWidth;
    /**
     * Sum of horizontal scroll since the last reset; onViewCreated and onResume reset it to 0
     * after onCreate restores it.
     */
    int scrollOffset;

    protected boolean snapEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("currentScrollingPosition")) {
            scrollOffset = savedInstanceState.getInt("currentScrollingPosition");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each spacing is cast to int before doubling. Example: width 1080, side 16, trailing 8
        // gives paddings 32 and 16, itemWidth 1032 and pageWidth 1064.
        int sidePadding = (int) getSideSpacing() * 2;
        int innerPadding = (int) getTrailingSpacing() * 2;
        this.itemWidth = size.x - sidePadding - innerPadding;
        this.pageWidth = this.itemWidth + sidePadding;
        scrollOffset = 0;
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (this) {
                    // snap to the nearest card once scrolling has stopped
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (snapEnabled && HorizontalSnappingListFragment.this.pageWidth != 0) {
                            // Example: offset 1600 with pageWidth 1064 is 1.50 and rounds to card
                            // 2; offset 1500 is 1.41 and rounds to card 1. The index is then
                            // clamped to 0..itemCount-1, and to 0 when the adapter is empty.
                            int index = Math.round((float) scrollOffset / HorizontalSnappingListFragment.this.pageWidth);
                            if (index >= getAdapter().getItemCount()) {
                                index = getAdapter().getItemCount() - 1;
                            }
                            if (index < 0) {
                                index = 0;
                            }
                            snapToPosition(index);
                        }
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the running offset that the snap calculations rely on.
                scrollOffset += dx;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getRecyclerView() != null) {
            // Treats the list as being at its start; the one-time layout listener then snaps to
            // the card nearest that offset.
            scrollOffset = 0;
            getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (getRecyclerView() != null) {
                                ViewTreeObserver obs = getRecyclerView().getViewTreeObserver();
                                // Removed on its first call so the snap runs once per resume.
                                obs.removeOnGlobalLayoutListener(this);
                                if (snapEnabled && HorizontalSnappingListFragment.this.pageWidth != 0) {
                                    int index = Math.round((float) scrollOffset / HorizontalSnappingListFragment.this.pageWidth);
                                    if (index >= getAdapter().getItemCount()) {
                                        index = getAdapter().getItemCount() - 1;
                                    }
                                    if (index < 0) {
                                        index = 0;
                                    }
                                    snapToPosition(index);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super saves the rest of the state.
        outState.putInt("currentScrollingPosition", scrollOffset);
        super.onSaveInstanceState(outState);
    }

    /**
     * Counted twice in itemWidth but not added to pageWidth.
     */
    public abstract float getTrailingSpacing();

    public abstract float getSideSpacing();

    /**
     * Snap to a card position
     *
     * @param cardIndex the index of the card to scroll to
     */
    public void snapToPosition(int cardIndex) {
        // offset position
        int position = cardIndex * this.pageWidth;
        // see how far off we are
        int difference = position - scrollOffset;
        // if we need to smooth scroll, because we are not in the right place
        if (difference != 0 && getRecyclerView() != null) {
            // snap to position
            getRecyclerView().smoothScrollBy(difference, 0);
        }
    }
}
