package com.obsalia.courses.history;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.infra.network.BaseResponseHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns one page of history courses into list items. It inserts headers for today, the past week
 * and older.
 */
class CoursesHistoryFragment$CoursesHistoryResponseHandler extends BaseResponseHandler {
    private final Context context;
    /**
     * The fragment's list of loaded rows. It is only read, to find the last row already shown.
     */
    private final ArrayList<ListItem> items;

    public CoursesHistoryFragment$CoursesHistoryResponseHandler(Context context, ArrayList<ListItem> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public final Object handleResponse(APIResponse response) {
        return buildItems(response);
    }

    private ArrayList<ListItem> buildItems(APIResponse response) {
        ArrayList<ListItem> newItems = new ArrayList<>();
        List<Course> courseList;

        try {
            // convert node to list of items
            ObjectMapper mapper = App.getObjectMapper();
            // A conversion failure is caught at the end and yields an empty list.
            courseList = mapper.convertValue(response.node, new CoursesHistoryFragment$CoursesHistoryResponseHandler$1(this));

            // clear time of current date so only day info is used
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);

            // set to current calendar and go back 7 days
            Calendar oneWeekAgoCalendar = Calendar.getInstance();
            oneWeekAgoCalendar.set(Calendar.HOUR_OF_DAY, 0);
            oneWeekAgoCalendar.set(Calendar.MINUTE, 0);
            oneWeekAgoCalendar.set(Calendar.SECOND, 0);
            oneWeekAgoCalendar.set(Calendar.MILLISECOND, 0);
            // Example: on the 10th this lands on the 3rd, with the time of day cleared.
            oneWeekAgoCalendar.add(Calendar.DATE, -7);

            ListItem previousItem = null;
            boolean isFirstPage = true;

            // A non-empty list means this is a later page. Headers then depend on the last loaded
            // row instead of starting fresh.
            if (items != null && items.size() > 0) {
                isFirstPage = false;
                previousItem = items.get(items.size() - 1);
            }

            // A header is added only where consecutive rows cross a boundary going from newer to
            // older.
            for (Course course : courseList) {
                try {
                    Date previousDate = null;

                    // A header row has no date, so previousDate stays null after one.
                    if (!isFirstPage && previousItem.isCourse()) {
                        previousDate = ObsaliaAPI.dateFormat.parse(previousItem.getCourse().AccessDateUtc);
                    }


                    Calendar previousDateCalendar = null;
                    if (previousDate != null) {
                        previousDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        previousDateCalendar.setTime(previousDate);
                    }

                    Date accessDate = ObsaliaAPI.dateFormat.parse(course.AccessDateUtc);

                    Calendar accessDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    accessDateCalendar.setTime(accessDate);

                    // header before the first course accessed today
                    if (isFirstPage && accessDateCalendar.after(currentCalendar)) {
                        newItems.add(new ListItem(new SimpleListItem(context.getString(2131165440).toUpperCase(Locale.US))));
                        // header before the first course accessed during the past week
                    } else if (((isFirstPage) || (previousDate != null && previousDateCalendar.after(currentCalendar))) &&
                            accessDateCalendar.before(currentCalendar) && accessDateCalendar.after(oneWeekAgoCalendar)) {
                        newItems.add(new ListItem(new SimpleListItem(context.getString(2131165439).toUpperCase(Locale.US))));
                        // header before the first course accessed more than a week ago
                    } else if ((isFirstPage || (previousDate != null && previousDateCalendar.after(oneWeekAgoCalendar))) &&
                            accessDateCalendar.before(oneWeekAgoCalendar)) {
                        newItems.add(new ListItem(new SimpleListItem(context.getString(2131165438).toUpperCase(Locale.US))));
                    }
                } catch (ParseException e) {
                    // An unparsable date only skips the header. The course itself is still added
                    // below.
                    e.printStackTrace();
                }

                newItems.add(new ListItem(course));
                // The course just added becomes the reference for the next row's header decision.
                previousItem = newItems.get(newItems.size() - 1);
                isFirstPage = false;
            }
        } catch (Exception e) {
            // Any other failure returns whatever items were built so far.
            e.printStackTrace();
        }

        return newItems;
    }
}
