/*
 * Turns a list of history entries, each either a course or a text header, into recycler rows.
 * getContentViewType gives courses type 0 and everything else type 1. createCourseViewHolder
 * inflates a different layout for each type. bindItem fills a header's title, or lets the base
 * class bind a course and then adds a label showing when it was accessed.
 * onCreateContentViewHolder and onBindContentViewHolder only forward to those two methods.
 */
package com.obsalia.courses.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.courses.CourseLikeAdapter;
import com.obsalia.courses.CourseLikeViewHolder;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.utilities.StringFormatHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CoursesHistoryAdapter extends CourseLikeAdapter {
    public CoursesHistoryAdapter(Context context) {
        super(context, 6);
    }

    @Override
    public final void bindItem(CourseLikeViewHolder holder, int position) {
        // The type switch must agree with createCourseViewHolder, since each type's holder has
        // different views.
        switch (getContentViewType(position)) {
            case 1:
                holder.title.setText(((ListItem) getItem(position)).getTitle());
                break;
            default:
                super.bindItem(holder, position);

                // Runs after the base binding, so the access label is set on top of whatever the
                // base class put in the row.
                Course course = ((ListItem) getItem(position)).getCourse();

                // The label is skipped when the holder has no additionalText view.
                if (holder.additionalText != null) {
                    holder.additionalText.setVisibility(View.VISIBLE);

                    try {
                        // A parse failure here jumps to the catch below, which shows the raw
                        // string.
                        Date accessDate = ObsaliaAPI.dateFormat.parse(course.AccessDateUtc);

                        Calendar accessDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        accessDateCalendar.setTime(accessDate);

                        Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        Calendar oneWeekAgoCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        oneWeekAgoCalendar.add(Calendar.DATE, -7);
                        // The cutoff is now minus seven days, and after() is strict. Example: for
                        // an access 90 minutes ago the label is formatEstimate(5400.0). The
                        // millisecond difference is divided as a long before the cast, so partial
                        // seconds are dropped.
                        boolean accessedThisWeek = accessDateCalendar.after(oneWeekAgoCalendar);

                        // elapsed whole seconds for the last week, otherwise the plain date
                        String displayDate = accessedThisWeek ?
                                StringFormatHelper.formatEstimate((double) ((currentCalendar.getTimeInMillis() - accessDateCalendar.getTimeInMillis()) / 1000L)) :
                                StringFormatHelper.formatDate(accessDate);
                        holder.additionalText.setText(displayDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, from parsing or formatting, falls back to the unformatted
                        // AccessDateUtc text.
                        holder.additionalText.setText(course.AccessDateUtc);
                    }
                }
                break;
        }
    }

    @Override
    public final int getContentViewType(int position) {
        return ((ListItem) getItem(position)).isCourse() ? 0 : 1;
    }

    @Override
    public final CourseLikeViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }

    @Override
    public final CourseLikeViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // Header rows get their own layout and the one-argument holder constructor.
        if (viewType == 1) {
            View view = inflater.inflate(2130903135, parent, false);
            return new CourseLikeViewHolder(view);
        }
        View view = inflater.inflate(layoutResId, parent, false);
        // Course rows use the base adapter's layoutResId and pass this adapter to the holder.
        return new CourseLikeViewHolder(view, this, false);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCourseViewHolder.
        bindItem((CourseLikeViewHolder) holder, position);
    }
}
