/*
 * Holds the text views of one search video row for SearchVideosAdapter; the last three are
 * optional, so a row layout may leave them out.
 */
package com.obsalia.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.infra.app.list.views.BaseViewHolder;

class SearchVideosViewHolder extends BaseViewHolder {
    final SearchVideosAdapter adapter;
    @InjectView
    public TextView title;
    @InjectView
    public TextView course;
    @Optional
    @InjectView
    public TextView facts;
    @Optional
    @InjectView
    public TextView releaseDate;
    @Optional
    @InjectView
    public TextView duration;

    public SearchVideosViewHolder(final SearchVideosAdapter listAdapter, final View itemView,
                                  final boolean isFooter) {
        super(itemView, listAdapter);
        adapter = listAdapter;
        // Footer rows skip binding, so all five view fields stay null for them and such holders
        // must not be filled as content rows.
        if (!isFooter) {
            ButterKnife.inject(this, itemView);
        }
    }
}
