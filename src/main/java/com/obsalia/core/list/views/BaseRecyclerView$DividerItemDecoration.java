/*
 * Item decoration that reads spacing, the divider drawable and the layout type from the
 * BaseRecyclerView it was built with, not from the parent passed in. The offset method uses fixed
 * per-side insets when itemSpacing is 0 and otherwise spaces grid content evenly. The draw method
 * paints the divider under every visible child when one is set.
 */
package com.obsalia.core.list.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView$ItemDecoration;
import android.support.v7.widget.RecyclerView$LayoutParams;
import android.support.v7.widget.RecyclerView$State;
import android.view.View;

import com.obsalia.core.list.adapter.RecyclerViewAdapter;

public class BaseRecyclerView$DividerItemDecoration extends RecyclerView$ItemDecoration {

        final BaseRecyclerView recyclerView;

        public BaseRecyclerView$DividerItemDecoration(BaseRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void a(Rect outRect, View view, RecyclerView parent, RecyclerView$State state) {
            if (recyclerView.itemSpacing == 0) {
                outRect.top = recyclerView.topSpacing;
                outRect.bottom = recyclerView.bottomSpacing;
                outRect.left = recyclerView.leftSpacing;
                outRect.right = recyclerView.rightSpacing;
            } else {
                BaseRecyclerView r = recyclerView;
                if (r.getType().type == BaseRecyclerView$Type.GRID) {
                    RecyclerViewAdapter adapter = (RecyclerViewAdapter) recyclerView.getAdapter();
                    String type = adapter.getItemTypeName(RecyclerView.c(view));
                    if (!adapter.hasHeaders() || type.equals("itemTypeContent")) {
                        outRect.left = recyclerView.itemSpacing / 2;
                        outRect.right = recyclerView.itemSpacing / 2;
                        if (RecyclerView.c(view) - adapter.getHeaderCount()
                                < r.recyclerType.spanCount) {
                            outRect.top = recyclerView.itemSpacing;
                        }
                        outRect.bottom = recyclerView.itemSpacing;
                    }
                }
            }
        }

        @Override
        public final void a(Canvas c, RecyclerView parent, RecyclerView$State state) {
            if (recyclerView.divider == null) {
                super.a(c, parent, state);
            } else {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView$LayoutParams params = (RecyclerView$LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + recyclerView.dividerHeight;
                    recyclerView.divider.setBounds(left, top, right, bottom);
                    recyclerView.divider.draw(c);
                }
            }
        }
    }
