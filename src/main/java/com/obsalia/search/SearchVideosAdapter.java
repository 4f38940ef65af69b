/*
 * Binds search result videos into recycler rows: each content row shows the title, the owning
 * course, and release date with duration, while footer rows use their own layout. Items are
 * ListItem wrappers whose object is a Video, as SearchVideosResponseHandler produces them.
 */
package com.obsalia.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.StringFormatHelper;

public class SearchVideosAdapter extends RecyclerViewAdapter {

    /**
     * Localized prefix placed before the course title, read once from resources.
     */
    private String coursePrefix;

    public SearchVideosAdapter(@NonNull final Context context) {
        super(context);
        coursePrefix = context.getString(R.string.search_videos_from);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup parent,
                                                                 final int viewType) {
        final View view;
        view = inflater.inflate(R.layout.layout_search_videos_item, parent, false);
        // false marks a content row, so the holder binds its text views.
        return new SearchVideosViewHolder(this, view, false);
    }

    @Override
    public final void onBindContentViewHolder(final RecyclerView.ViewHolder holder,
                                            final int position) {
        final SearchVideosViewHolder videoHolder;
        videoHolder = (SearchVideosViewHolder) holder;
        final Video video;
        // Each item at a content position must be a ListItem wrapping a Video, or a cast throws
        // ClassCastException.
        video = (Video) ((ListItem) getItem(position)).getObject();
        videoHolder.title.setText(video.Title);
        // Without a course title the text is cleared, since a recycled holder may still show an
        // earlier row's course.
        if (video.CourseTitle != null) {
            videoHolder.course.setText(coursePrefix + " " + video.CourseTitle);
        } else {
            videoHolder.course.setText("");
        }
        // facts, releaseDate and duration are optional views; a layout may hold the single facts
        // line, the separate pair, or both, and each is filled only if present.
        if (videoHolder.facts != null) {
            String facts;
            facts = StringFormatHelper.formatApiDate(video.DateReleasedUtc);
            // Example layout of the combined line: date text, two spaces, a bullet, two spaces,
            // then the short duration.
            facts += "  \u2022  ";
            facts += StringFormatHelper.formatDurationShort(video.DurationInSeconds);
            videoHolder.facts.setText(facts);
        }
        if (videoHolder.releaseDate != null && videoHolder.duration != null) {
            videoHolder.releaseDate.setText(
                    StringFormatHelper.formatApiDate(video.DateReleasedUtc));
            videoHolder.duration.setText(
                    StringFormatHelper.formatDurationShort(video.DurationInSeconds));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(final ViewGroup parent,
                                                                   final int viewType) {
        final View view;
        view = inflater.inflate(R.layout.layout_search_videos_footer_item, parent, false);
        // true marks a footer, so the holder skips view binding and its text fields stay null.
        return new SearchVideosViewHolder(this, view, true);
    }
}
