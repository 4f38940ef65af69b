/*
 * Turns the dashboard API response into a map from section ID strings to the item lists of each
 * dashboard section. parseDashboard first adds offline courses from CourseDB under "4" when the
 * persona may access the current course. It then walks each top-level field of the response node
 * and maps the non-empty ones to model lists by matching digits in the key. The "17" section is
 * reduced by computeLearningStats to a single LearningStats built from resume-course data.
 * Failures are logged and drop only the affected section, so callers always get a map, possibly an
 * empty one.
 */
package com.obsalia.dashboard;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.LearningStats;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.model.ResumeCourse;
import com.obsalia.infra.model.Tag;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.storage.CourseDB;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Parsing of dashboard response sections
 */
public class DashboardResponseHandler extends BaseResponseHandler {

    /**
     * Returns the HashMap built by parseDashboard as a plain Object, never null.
     */
    @Override
    public final Object handleResponse(APIResponse response) {
        return parseDashboard(response);
    }

    /**
     * Keys are matched with contains in a fixed order, so a key goes to the first branch whose
     * digits it holds. For example, "12" goes to recently viewed, "17" to learning stats ahead of
     * the "7" watchlist check, "79" to suggestions, and "78" is skipped. A server key "4" matches
     * no branch, so it never replaces the offline courses. A later key routed to the same section
     * overwrites the earlier list.
     */
    private HashMap<String, ArrayList<?>> parseDashboard(APIResponse response) {

        // map containing section Ids and their item list
        HashMap<String, ArrayList<?>> resultMap = new HashMap<>();

        // This outer catch only sees failures outside the per-section handlers, such as in the
        // offline lookup or the field iteration; the sections collected up to then are still
        // returned.
        try {
            // add offline courses data
            if (Persona.canAccessCurrentCourse()) {
                resultMap.put("4", CourseDB.getInstance().getOfflineCourses(true)); // offline courses
            }

            Iterator<String> iterator = response.node.fieldNames();
            while (iterator.hasNext()) {

                String key = iterator.next();
                // size() is 0 for empty arrays and objects and for scalar or null nodes, so those
                // sections are left out of the map.
                if (response.node.get(key).size() > 0) {

                    // recently viewed
                    if (key.contains("2")) {
                        try {
                            // Jackson builds an ArrayList for a List target, which lets the result
                            // be assigned to ArrayList; any mapping failure is caught and leaves
                            // the section out.
                            ArrayList<Course> recentlyViewedCourses = App.getObjectMapper().convertValue(response.node.get(key), new TypeReference<List<Course>>() {
                            });
                            resultMap.put("2", recentlyViewedCourses);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // previously viewed
                    else if (key.contains("3")) {
                        try {
                            String jsonCourse = response.node.get(key).toString();
                            // String values that are exactly "null" become JSON null before
                            // mapping, so a field sent as "null" maps to null rather than to that
                            // text.
                            jsonCourse = jsonCourse.replace("\"null\"", "null");
                            JsonNode nodeCourse = App.getObjectMapper().readTree(jsonCourse);
                            ArrayList<ResumeCourse> previouslyViewedCourses = App.getObjectMapper().convertValue(nodeCourse, new TypeReference<List<ResumeCourse>>() {
                            });
                            resultMap.put("3", previouslyViewedCourses);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Learning stats
                    else if (key.contains("17")) {
                        try {
                            String jsonCourse = response.node.get(key).toString();
                            jsonCourse = jsonCourse.replace("\"null\"", "null");
                            JsonNode nodeCourse = App.getObjectMapper().readTree(jsonCourse);
                            ArrayList<ResumeCourse> previouslyViewedCourses = App.getObjectMapper().convertValue(nodeCourse, new TypeReference<List<ResumeCourse>>() {
                            });
                            // The stats are wrapped in a one-element list so that every value in
                            // the result map is a list.
                            LearningStats learningStats = computeLearningStats(previouslyViewedCourses);

                            ArrayList<LearningStats> learningStatsList = new ArrayList<>();
                            learningStatsList.add(learningStats);
                            resultMap.put("17", learningStatsList);
                            Timber.d("learning stats: %s", learningStatsList);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // playlists
                    else if (key.contains("5")) {
                        try {
                            // A failure while mapping or while checking the playlists leaves this
                            // section out through the catch.
                            ArrayList<Playlist> playlists = App.getObjectMapper().convertValue(response.node.get(key), new TypeReference<List<Playlist>>() {
                            });
                            // check if playlists has videos
                            boolean keep = false;
                            // The section is kept when at least one playlist has an item ID. If
                            // every playlist is empty, any "5" entry put by an earlier key is
                            // removed.
                            for (Playlist playlist : playlists) {
                                if (playlist.PlaylistItemIds.size() > 0) {
                                    keep = true;
                                    break;
                                }
                            }

                            if (keep) {
                                resultMap.put("5", playlists);
                            } else {
                                resultMap.remove("5");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // favorites
                    else if (key.contains("6")) {
                        try {
                            String favoritePlaylistsJson = response.node.get(key).toString();
                            // The same "null" string cleanup as in the previously viewed section
                            // is applied before mapping favorites.
                            favoritePlaylistsJson = favoritePlaylistsJson.replace("\"null\"", "null");
                            JsonNode nodefavoritePlaylists = App.getObjectMapper().readTree(favoritePlaylistsJson);
                            ArrayList<Playlist> favoritePlaylists = App.getObjectMapper().convertValue(nodefavoritePlaylists, new TypeReference<List<Playlist>>() {
                            });
                            resultMap.put("6", favoritePlaylists);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // keys containing "8" are not parsed
                    else if (!key.contains("8")) {
                        // suggestions
                        if (key.contains("9")) {
                            // Suggestions and watchlist are both plain Course lists and differ
                            // only in their result key.
                            try {
                                ArrayList<Course> discoverCourses = App.getObjectMapper().convertValue(response.node.get(key), new TypeReference<List<Course>>() {
                                });
                                resultMap.put("9", discoverCourses);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // watchlist
                        else if (key.contains("7")) {
                            try {
                                ArrayList<Course> discoverCourses = App.getObjectMapper().convertValue(response.node.get(key), new TypeReference<List<Course>>() {
                                });
                                resultMap.put("7", discoverCourses);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Counts courses accessed after the cutoff, sums their remaining minutes and picks the most
     * frequent type-1 tag. With no input it returns 0, 0, 0.
     */
    private static LearningStats computeLearningStats(ArrayList<ResumeCourse> previouslyViewedCourses) {
        // All three values stay 0 unless a course passes the cutoff. An exception other than a
        // parse failure stops the scan and returns the counts reached so far, with mostUsedTagId
        // still 0.
        int totalViewed = 0;
        int totalMinutesLeft = 0;
        int mostUsedTagId = 0;

        // Maps each subject tag ID to the number of recent courses that carry it.
        Map<Integer,Integer> tagTracker = new HashMap<>();
        try {
            // Cutoff is midnight today minus seven days in the local zone. Seconds and milliseconds
            // keep their current values.
            Calendar oneWeekCal = Calendar.getInstance();
            // Worked example: at 14:30:25 on a Wednesday, the cutoff becomes the previous
            // Wednesday at 00:00:25 local time.
            oneWeekCal.set(Calendar.HOUR_OF_DAY, 0);
            oneWeekCal.set(Calendar.MINUTE, 0);
            oneWeekCal.add(Calendar.DATE, -7);

            for (ResumeCourse previouslyViewedCourse : previouslyViewedCourses) {
                try {
                    // A date that fails to parse skips only that course; a null Tags list instead
                    // throws a NullPointerException that ends the whole scan.
                    Date date = ObsaliaAPI.utcDateFormat.parse(previouslyViewedCourse.AccessDateUtc);
                    Calendar accessCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    accessCal.setTime(date);
                    // after() compares instants, so the UTC access calendar and the local cutoff
                    // compare correctly. The compound += truncates after each course: 150 s adds 2
                    // minutes, and a second 150 s brings the total to 4, not 5.
                    if (accessCal.after(oneWeekCal)) {
                        // count it
                        totalViewed++;
                        // add to time
                        totalMinutesLeft += previouslyViewedCourse.getSecondsRemaining() / 60.0d;
                        // count tags
                        for (Tag tag : previouslyViewedCourse.Tags) {
                            if (tag.Type == Tag.TYPE_SUBJECT) {
                                // A tag starts at 0 the first time it is seen, so a tag found on
                                // three recent courses ends at 3.
                                int count = tagTracker.containsKey(tag.ID) ? tagTracker.get(tag.ID) : 0;
                                tagTracker.put(tag.ID, ++count);
                            }
                        }
                    }
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // compute most used tag from tracker
            int highestTagCount = 0;
            // Strict > keeps the first entry reached among equal counts. HashMap iteration order
            // is unspecified, so a tie such as two tags at 3 may resolve to either ID. With no
            // subject tags the ID stays 0.
            for (Map.Entry<Integer, Integer> entry : tagTracker.entrySet()) {
                if (entry.getValue() > highestTagCount) {
                    highestTagCount = entry.getValue();
                    mostUsedTagId = entry.getKey();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return new LearningStats(totalViewed, totalMinutesLeft, mostUsedTagId);
    }
}
