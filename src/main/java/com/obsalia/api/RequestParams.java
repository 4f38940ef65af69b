/*
 * Builds the key-value query maps that API calls send, with one static factory per kind of
 * request. Each factory fills a new HashMap with string values and wraps it in a RequestParams,
 * and several of them share the field list from defaultIncludes under filter.includes. The
 * category factories all go through buildCategoryQuery, which turns models or raw ids into a
 * comma-joined id list by way of modelIdsToString and joinIds. forBatch works the other way: it
 * reads the maps of several requests back out, turns each into a url with its own query string,
 * and packs them as JSON into a single data value. Many optional arguments are left out of the map
 * when they are null or negative, rather than being sent.
 */
package com.obsalia.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.BuildSettings;
import com.obsalia.model.Category;
import com.obsalia.model.IntSet;
import com.obsalia.model.ModelBase;
import com.obsalia.model.PlaylistItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Public and mutable, and forBatch reads it directly from each sub-request. Nothing in this
     * class copies the map, so edits made through this field change the same map the factory
     * built.
     */
    public Map<String, String> params;

    /**
     * Stores the given map itself rather than a copy, so later changes the caller makes to that
     * map show up here.
     */
    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Collects getId() from each non-null model in array order, then hands the ids to joinIds. For
     * example, models with ids 5, null and 12 give the list [5, 12] and the string "5,12". If
     * every entry is null the id array is empty and joinIds returns null, which the callers treat
     * as no filter. Any exception is printed and yields null.
     */
    private static String modelIdsToString(@NonNull ModelBase[] models) {
        String modelIdsString = null;
        try {
            List<Integer> modelIdList = new ArrayList<>();
            for (ModelBase model : models) {
                if (model != null) {
                    modelIdList.add(model.getId());
                }
            }
            // Copies the ids into a primitive array because joinIds takes an int[].
            int[] modelIds = new int[modelIdList.size()];
            for (int i = 0; i < modelIds.length; i++) {
                modelIds[i] = modelIdList.get(i);
            }
            modelIdsString = joinIds(modelIds);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return modelIdsString;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns the non-negative ids joined by
     * commas in input order, skipping any negative id. For example, {3, -1, 7} builds "3,7," and
     * the trim below turns it into "3,7".
     */
    private static String joinIds(int[] modelIds) {
        String modelIdsString = null;
        try {
            if (modelIds != null && modelIds.length > 0) {
                modelIdsString = "";
                for (int id : modelIds) {
                    if (id >= 0) {
                        modelIdsString += String.valueOf(id) + ",";
                    }
                }
                // Drops the trailing comma. If every id was negative the string is still empty, so
                // substring(0, -1) throws and the catch sets the result to null.
                modelIdsString = modelIdsString.substring(0, modelIdsString.length() - 1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            modelIdsString = null;
        }
        return modelIdsString;
    }

    /**
     * Lists an author's courses with the default field list. The limit is fixed at 999 and no
     * start key is sent.
     */
    public static RequestParams forAuthor(int authorId) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", defaultIncludes());
        options.put("author", Integer.toString(authorId));
        options.put("limit", Integer.toString(999));

        return new RequestParams(options);
    }

    /**
     * A null category, or one whose ID is 0 or less, gives no category filter, so the query runs
     * with only order, sort, start and limit. A single valid category is matched with requireAll
     * set to false.
     */
    public static RequestParams forCategory(@Nullable String order,
                                            @Nullable String sort,
                                            @Nullable Category category,
                                            int start,
                                            int limit) {
        Category[] categories = null;
        if (category != null && category.ID > 0 ) {
            categories = new Category[]{ category };
        }
        return forCategories(order, sort, categories, false, start, limit);
    }

    /**
     * Passes models rather than raw ids. Because categoryIds is null, only the categories branch
     * in buildCategoryQuery can add the filter. requireAll goes out as categorymatchall "true" or
     * "false".
     */
    public static RequestParams forCategories(@Nullable String order,
                                              @Nullable String sort,
                                              Category[] categories,
                                              boolean requireAll,
                                              int start,
                                              int limit) {
        return buildCategoryQuery(order, sort, categories, null, requireAll, start, limit);
    }

    /**
     * Always starts at 0. It sends categorymatchall=true whenever at least one non-negative id is
     * left after joinIds.
     */
    public static RequestParams forCategoryIds(String order,
                                               String sort,
                                               int[] categoryIds,
                                               int limit) {
        return buildCategoryQuery(order, sort, null, categoryIds, true, 0, limit);
    }

    /**
     * Shared builder for the category factories. A null order or sort, and a negative start or
     * limit, are left out of the map, while 0 is still sent. Each caller passes only one of
     * categories and categoryIds. If both were non-empty, the id branch runs second and its puts
     * replace the category and categorymatchall values.
     */
    private static RequestParams buildCategoryQuery(@Nullable String order,
                                                    @Nullable String sort,
                                                    @Nullable Category[] categories,
                                                    @Nullable int[] categoryIds,
                                                    boolean requireAll,
                                                    int start,
                                                    int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", defaultIncludes());
        if (order != null) {
            options.put("order", order);
        }
        if (sort != null) {
            options.put("sort", sort);
        }
        if (start >= 0) {
            options.put("start", Integer.toString(start));
        }
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        if (categories != null && categories.length > 0) {
            String categoryList = modelIdsToString(categories);
            // A null list means no usable ids were found (all models null, or all ids negative).
            // In that case neither category nor categorymatchall is sent, and the query is not
            // filtered by category.
            if (categoryList != null) {
                options.put("category", categoryList);
                options.put("categorymatchall", Boolean.toString(requireAll));
            }
        }
        if (categoryIds != null && categoryIds.length > 0) {
            String categoryList = joinIds(categoryIds);
            if (categoryList != null) {
                options.put("category", categoryList);
                options.put("categorymatchall", Boolean.toString(requireAll));
            }
        }

        return new RequestParams(options);
    }

    /**
     * Unlike buildCategoryQuery, order and sort are stored even when null, start is always 0, and
     * a categoryId of 0 is sent because only negative ids are skipped.
     */
    public static RequestParams forSortedCategory(String order,
                                                  String sort,
                                                  int categoryId, int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", defaultIncludes());
        options.put("order", order);
        options.put("sort", sort);
        options.put("start", Integer.toString(0));
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        if (categoryId >= 0) {
            options.put("category", String.valueOf(categoryId));
        }
        return new RequestParams(options);
    }

    /**
     * Course search with its own field list instead of defaultIncludes, and productType 2 where
     * video search uses 4. Order falls back to ByRelevancy and sort is optional. Start and limit
     * are sent as given, even when negative.
     */
    public static RequestParams forSearchCourses(@NonNull String query,
                                                 @Nullable String order,
                                                 @Nullable String sort,
                                                 int start,
                                                 int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "Courses.ID," +
                                       "Courses.Title," +
                                       "Courses.DateReleasedUtc," +
                                       "Courses.HasAccess," +
                                       "Courses.PlaylistIds," +
                                       "Courses.DurationInSeconds");
        options.put("productType", Integer.toString(2));
        if (order != null) {
            options.put("order", order);
        }
        else {
            options.put("order", "ByRelevancy");
        }
        if (sort != null) {
            options.put("sort", sort);
        }
        options.put("start", Integer.toString(start));
        options.put("limit", Integer.toString(limit));
        // The one-argument URLEncoder.encode uses the platform default charset. The other values
        // are stored unencoded, so this key is the only one escaped in the map.
        options.put("q", URLEncoder.encode(query));

        return new RequestParams(options);
    }

    /**
     * Mirrors forSearchCourses with video fields and productType 4. The query text is encoded the
     * same way, so forBatch leaves its "q" value as it is.
     */
    public static RequestParams forSearchVideos(@NonNull String query,
                                                @Nullable String order,
                                                @Nullable String sort,
                                                int start,
                                                int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "Videos.ID," +
                                       "Videos.CourseID," +
                                       "Videos.Title," +
                                       "Videos.CourseTitle," +
                                       "Videos.DurationInSeconds," +
                                       "Videos.DateReleasedUtc");
        options.put("productType", Integer.toString(4));
        if (order != null) {
            options.put("order", order);
        }
        else {
            options.put("order", "ByRelevancy");
        }
        if (sort != null) {
            options.put("sort", sort);
        }
        options.put("start", Integer.toString(start));
        options.put("limit", Integer.toString(limit));
        options.put("q", URLEncoder.encode(query));

        return new RequestParams(options);
    }

    /**
     * Builds the category catalogue request. LDCID is added to the field list only when
     * BuildSettings.isV2bBuild() returns true. The limit is Integer.MAX_VALUE, sent as
     * "2147483647", so no smaller page size is asked for. Order and sort default to ByTitle and
     * asc.
     */
    public static RequestParams forCategoryList(IntSet categoryTypes,
                                                String order,
                                                String sort) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "ID," +
                                       "CategoryTypeID," +
                                       "CourseCount," +
                                       "Name," +
                                       "ParentIds," +
                                       "PopularSoftware," +
                                       "PopularTopics," +
                                       "AllSoftware," +
                                       "ChildrenIds," +
                                       "ParentID" + (BuildSettings.isV2bBuild() ? ",LDCID" : ""));
        if (categoryTypes != null) {
            // The set is written through its toString with a comma separator. A null set leaves
            // out the type key entirely.
            options.put("type", categoryTypes.toString(","));
        }
        options.put("limit", Integer.toString(Integer.MAX_VALUE));
        options.put("order", (order == null) ? "ByTitle" : order);
        options.put("sort", (sort == null) ? "asc" : sort);

        return new RequestParams(options);
    }

    /**
     * Field list for one course's full detail, including nested chapter, video, author and tag
     * fields. The map holds only filter.includes, and no course id is put in it.
     */
    public static RequestParams forCourseDetail() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "ID," +
                                       "Title," +
                                       "Description," +
                                       "DurationInSeconds," +
                                       "CourseTimes," +
                                       "Flags," +
                                       "DateOriginallyReleasedUtc," +
                                       "DateReleasedUtc," +
                                       "DateUpdatedUtc," +
                                       "URLs," +
                                       "LastVideoViewedId," +
                                       "Chapters.ID," +
                                       "Chapters.Title," +
                                       "Chapters.Videos.HasAccess," +
                                       "Chapters.Videos.ID," +
                                       "Chapters.Videos.DurationInSeconds," +
                                       "Chapters.Videos.CourseID," +
                                       "Chapters.Videos.Title," +
                                       "Chapters.Videos.FileName," +
                                       "Chapters.Videos.Watched," +
                                       "Authors.ID," +
                                       "Authors.Fullname," +
                                       "Authors.Bio," +
                                       "Authors.Thumbnails," +
                                       "Tags.ID," +
                                       "Tags.Type," +
                                       "Tags.Name," +
                                       "SuggestedCourses," +
                                       "PlaylistIds," +
                                       "OwnsCourse," +
                                       "Bookmarked");
        return new RequestParams(options);
    }

    /**
     * Each of these three returns a new, empty, mutable HashMap, so callers can add keys without
     * affecting any other instance.
     */
    public static RequestParams emptyParams() {
        Map<String, String> options = new HashMap<>();
        return new RequestParams(options);
    }

    public static RequestParams blankParams() {
        Map<String, String> options = new HashMap<>();
        return new RequestParams(options);
    }

    public static RequestParams nullParams() {
        Map<String, String> options = new HashMap<>();
        return new RequestParams(options);
    }

    /**
     * Flattens several requests into one. Each sub-request's path plus its parameters becomes a
     * url, and the whole list is serialized as {"batch":[{"url":..., "name":..., "method":...}]}
     * under the single key "data". Requests keep their list order in the array.
     */
    public static RequestParams forBatch(@NonNull BatchRequest batchRequest) {
        Map<String, String> options = new HashMap<>();
        try {
            List<BatchRequest.SingleRequest> singleRequests = batchRequest.requests;

            JSONObject data = new JSONObject();
            JSONArray batch = new JSONArray();
            for (BatchRequest.SingleRequest request : singleRequests) {
                JSONObject jsonRequest = new JSONObject();
                RequestParams requestParams = request.params;
                String url = request.path;
                // With null params the url is the bare path, and appendQuerySeparator is never
                // called for it.
                if (requestParams != null) {
                    Map<String, String> apiOptions = requestParams.params;
                    // appendQuerySeparator is applied to the url once here and again before each
                    // key=value pair, so the query string is built one pair at a time.
                    url = ObsaliaAPI.appendQuerySeparator(url);
                    // Keys come out in HashMap order, so parameter order in the url is not fixed.
                    // Values are URL-encoded here, except "q", which its builders already encode.
                    for (String key : apiOptions.keySet()) {
                        String value = apiOptions.get(key);
                        url = ObsaliaAPI.appendQuerySeparator(url) + key + "="
                                + ("q".equals(key) ? value : URLEncoder.encode(String.valueOf(value)));
                    }
                }
                jsonRequest.put("url", url);
                // A null or empty label or extra is left out of the object rather than sent as an
                // empty string.
                if (request.label != null && request.label.length() > 0) {
                    jsonRequest.put("name", request.label);
                }
                if (request.extra != null && request.extra.length() > 0) {
                    jsonRequest.put("method", request.extra);
                }
                batch.put(jsonRequest);
            }
            data.put("batch", batch);
            options.put("data", data.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return new RequestParams(options);
    }

    /**
     * Sends filter.excludes rather than includes. A negative streamType leaves out the streamType
     * key.
     */
    public static RequestParams forStreamType(int streamType) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.excludes", "Stream,Formats");
        if (streamType >= 0) {
            options.put("streamType", String.valueOf(streamType));
        }
        return new RequestParams(options);
    }

    public static RequestParams forVideo(int videoId) {
        Map<String, String> options = new HashMap<>();
        options.put("videoId", Integer.toString(videoId));
        return new RequestParams(options);
    }

    /**
     * agree is always sent as 1, so this factory cannot send any other value for it.
     */
    public static RequestParams forUserAgreement(int userId) {
        Map<String, String> options = new HashMap<>();
        options.put("userId", Integer.toString(userId));
        options.put("agree", Integer.toString(1));
        return new RequestParams(options);
    }

    /**
     * User and password are stored unencoded, with the fixed type Password.
     */
    public static RequestParams forPasswordLogin(@NonNull String user, @NonNull String pass) {
        Map<String, String> options = new HashMap<>();
        options.put("password.user", user);
        options.put("password.pass", pass);
        options.put("type", "Password");

        return new RequestParams(options);
    }

    /**
     * Timestamp, signature and user are stored as given under password.* keys, along with a fixed
     * type value.
     */
    public static RequestParams forGigyaLogin(@NonNull String timestamp,
                                              @NonNull String signature,
                                              @NonNull String user) {
        Map<String, String> options = new HashMap<>();
        options.put("password.timestamp", timestamp);
        options.put("password.signature", signature);
        options.put("password.user", user);
        options.put("type", "gigya");

        return new RequestParams(options);
    }

    /**
     * Unlike the other login factories, this one puts no type key. The signed timestamp fields
     * travel alongside the user's password and a separate user id.
     */
    public static RequestParams forGigyaUserLogin(@NonNull String user,
                                                  @NonNull String pass,
                                                  @NonNull String uid,
                                                  @NonNull String timestamp,
                                                  @NonNull String signature) {
        Map<String, String> options = new HashMap<>();
        options.put("password.user", user);
        options.put("password.pass", pass);
        options.put("gigyaUserId", uid);
        options.put("password.timestamp", timestamp);
        options.put("password.signature", signature);

        return new RequestParams(options);
    }

    /**
     * The only parameter is the login type, and no credentials are sent.
     */
    public static RequestParams forIpLogin() {
        Map<String, String> options = new HashMap<>();
        options.put("type", "IP");
        return new RequestParams(options);
    }

    /**
     * The caller chooses the type value, and school.param carries the single credential string.
     */
    public static RequestParams forSchoolLogin(@NonNull String param,
                                               @NonNull String type) {
        Map<String, String> options = new HashMap<>();
        options.put("type", type);
        options.put("school.param", param);

        return new RequestParams(options);
    }

    public static RequestParams forUserProfile() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "ID," +
                                       "Flags," +
                                       "RoleFlag," +
                                       "Products," +
                                       "FirstName," +
                                       "LastName");
        return new RequestParams(options);
    }

    // Playlist related parameters

    public static RequestParams forPlaylists() {
        // Field list for the playlist overview. No paging keys are sent.
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "PlaylistId," +
                                       "Name," +
                                       "PlaylistItemCount," +
                                       "ItemCount," +
                                       "PlaylistCourseItemCount," +
                                       "PlaylistItemIds");
        return new RequestParams(options);
    }

    public static RequestParams forPlaylistItems() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes",
                    "PlaylistItemId," +
                    "ItemType," +
                    "CourseName," +
                    "VideoName," +
                    "ChapterName," +
                    "CourseTimes," +
                    "SecondsRemaining," +
                    "DurationInSeconds," +
                    "SortOrder," +
                    "AuthorName," +
                    "CourseId");
        return new RequestParams(options);
    }

    /**
     * The name is stored unencoded, and a null name is kept as a null value, which HashMap
     * accepts.
     */
    public static RequestParams forPlaylistName(int playlistId, String name) {
        Map<String, String> options = new HashMap<>();
        options.put("playlistId", Integer.toString(playlistId));
        options.put("name", name);
        return new RequestParams(options);
    }

    /**
     * playlistItemType is fixed at 1 on every call.
     */
    public static RequestParams forPlaylistItem(int playlistItemId) {
        Map<String, String> options = new HashMap<>();
        options.put("playlistItemId", Integer.toString(playlistItemId));
        options.put("playlistItemType", Integer.toString(1));
        return new RequestParams(options);
    }

    /**
     * item must be non-null because its PlaylistItemId is read. newPosition is taken as an index,
     * so moving an item to index 2 sends "3".
     */
    public static RequestParams forItemMove(PlaylistItem item, int newPosition) {
        Map<String, String> options = new HashMap<>();
        options.put("playlistItemId", Integer.toString(item.PlaylistItemId));
        options.put("newItemPosition", Integer.toString(newPosition + 1));    // The request position is 1-based
        return new RequestParams(options);
    }

    /**
     * Joins the item ids in list order, so ids 4, 9 and 2 give "4,9,2". The list must be non-null
     * and non-empty, because with no items the builder is empty and deleteCharAt(-1) throws.
     */
    public static RequestParams forPlaylistReorder(int playlistIdFrom, int playlistIdTo,
                                                   ArrayList<PlaylistItem> playlistItems) {
        Map<String, String> options = new HashMap<>();
        options.put("playlistIdFrom", Integer.toString(playlistIdFrom));
        options.put("playlistIdTo", Integer.toString(playlistIdTo));
        StringBuilder builder = new StringBuilder();
        for (PlaylistItem item : playlistItems) {
            builder.append(item.PlaylistItemId).append(",");
        }
        // Removes the comma left after the last id.
        builder.deleteCharAt(builder.length() - 1);
        options.put("playlistItemIds", builder.toString());
        return new RequestParams(options);
    }

    /**
     * Start is fixed at 0, and a negative limit leaves out the limit key.
     */
    public static RequestParams forPlaylistCourses(int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("start", Integer.toString(0));
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        options.put("filter.includes", "PlaylistId," +
                                       "Name," +
                                       "PlaylistItemIds," +
                                       "PlaylistCourseItemCount");
        return new RequestParams(options);
    }

    /**
     * Both paging values are optional, and a negative start or limit is left out rather than sent.
     */
    public static RequestParams forPagedCourses(int start, int limit) {
        Map<String, String> options = new HashMap<>();

        options.put("filter.includes", "ID,Title,DateReleasedUtc,PlaylistIds,CourseTimes," +
                                       "DurationInSeconds,AccessDateUtc," +
                                       "Authors,LastVideoViewedId");
        if (start >= 0) {
            options.put("start", Integer.toString(start));
        }
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        return new RequestParams(options);
    }

    /**
     * email must be non-null because isEmpty is called on it, and an empty email is left out.
     * subject, message and os are stored even when null.
     */
    public static RequestParams forFeedback(String subject,
                                            String message,
                                            String os,
                                            String email) {
        Map<String, String> options = new HashMap<>();
        options.put("subject", subject);
        options.put("message", message);
        options.put("os", os);
        if (!email.isEmpty()) {
            options.put("email", email);
        }

        return new RequestParams(options);
    }

    /**
     * A courseId of 0 counts as absent, while negative ids are still sent. A null or empty action
     * is left out, so the map can end up empty.
     */
    public static RequestParams forCourseAction(int courseId, String action) {
        Map<String, String> options = new HashMap<>();
        if (courseId != 0) {
            options.put("courseId", String.valueOf(courseId));
        }
        if (action != null && !action.isEmpty()) {
            options.put("action", action);
        }
        return new RequestParams(options);
    }

    /**
     * Adds imagesize xs and skipVideoThumbnails 1 to a short field list. A negative limit leaves
     * out the limit key.
     */
    public static RequestParams forCourseSummary(int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "ID,Title,DateReleasedUtc," +
                                       "HasAccess,PlaylistIds,CourseTimes,DurationInSeconds," +
                                       "Authors.Fullname");
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        options.put("imagesize", "xs");
        options.put("skipVideoThumbnails", "1");
        return new RequestParams(options);
    }

    /**
     * Default fields with an optional limit, and no start, order or sort keys.
     */
    public static RequestParams forLimitedCourses(int limit) {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", defaultIncludes());
        if (limit >= 0) {
            options.put("limit", Integer.toString(limit));
        }
        return new RequestParams(options);
    }

    /**
     * Sends only tag and access fields with a fixed limit of 20.
     */
    public static RequestParams forTagCourses() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "AccessDateUtc,CourseTimes,Tags.ID," +
                                       "Tags.Name,Tags.Type");
        options.put("limit", Integer.toString(20));
        return new RequestParams(options);
    }

    /**
     * Comma-separated field list with no trailing comma, shared by forAuthor, buildCategoryQuery,
     * forSortedCategory and forLimitedCourses. Changing it changes all four requests.
     */
    public static String defaultIncludes() {
        return "ID," +
               "Title," +
               "DateOriginallyReleasedUtc," +
               "DateReleasedUtc," +
               "DateUpdatedUtc," +
               "PlaylistIds," +
               "DurationInSeconds," +
               "Authors.Fullname";
    }
}
