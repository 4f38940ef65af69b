/*
 * Builds the name/value parameter sets that API calls send, each wrapped in a RequestParams around
 * a plain String-to-String map. Every factory allocates a fresh map, fills it with fixed keys,
 * chooses whether to add optional keys such as start, limit, order and sort, and returns a new
 * instance; no factory reads earlier state. Most reads carry a "filter.includes" field list. batch
 * nests other RequestParams as URLs inside one JSON string. Private helpers join ids and
 * URL-decode, URL-encode and trim login values, and the one-line builders near the end delegate to
 * the fuller ones.
 */
package com.obsalia.infra.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.obsalia.BuildSettings;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.PlaylistItem;
import com.obsalia.infra.utilities.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds one parameter map plus a flag; the public static methods are the only way to create
 * instances outside the package and its subclasses, since the constructor is protected.
 */
public class RequestParams {

    /**
     * Single shared instance: every caller gets the same map object, so anything put into
     * EMPTY.params is seen by every other user of EMPTY; the empty-map factories below return a
     * new map per call instead.
     */
    public static final RequestParams EMPTY = new RequestParams(new HashMap<String, String>());

    // Set for usage-stats queries built from a date.
    boolean isDateQuery = false;

    /**
     * Keys are the wire parameter names and values are already strings; some factories URL-encode
     * a value before storing it and others store it raw, so the map is not uniformly encoded.
     */
    public Map<String, String> params;

    /**
     * Stores the caller's map by reference with no copy; each factory passes a map it has just
     * allocated, so instances do not share maps except through EMPTY.
     */
    protected RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Collects getId() from each non-null model into a list, copies it into an int[] and delegates
     * to joinIds, so negative ids are dropped there too; e.g. {cat(5), null, cat(12)} gives
     * "5,12". If every entry is null the int[] is empty and joinIds returns null; any exception is
     * logged and null returned.
     */
    @Nullable
    private static String modelIdsToString(@NonNull ModelBase[] models) {
        String list = null;
        try {
            List<Integer> ids = new ArrayList<>();
            for (ModelBase model : models) {
                if (model != null)
                  ids.add(model.getId());
            }

            int[] idArray = new int[ids.size()];
            for (int i = 0; i < idArray.length; ++i) {
                idArray[i] = ids.get(i);
            }
            list = joinIds(idArray);
        } catch (Exception e) {
            Timber.d(e);
        }
        return list;
    }

    /**
     * Returns null for a null or zero-length array; otherwise each id that is zero or above is
     * appended followed by a comma, and the trailing comma is cut afterwards, e.g. {3, -1, 7}
     * builds "3,7," and returns "3,7".
     */
    @Nullable
    private static String joinIds(int[] ids) {
        String list = null;
        try {
            if (ids != null && ids.length > 0) {
                list = "";
                for (int id : ids) {
                    if (id >= 0) {
                        list += String.valueOf(id) + ",";
                    }
                }
                // Drops the single trailing comma left by the loop.
                list = list.substring(0, list.length() - 1);
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        return list;
    }

    /**
     * Asks for up to 999 courses by one author, with the default field list and no start offset.
     */
    public static RequestParams byAuthor(int authorId) {
        final Map<String, String> params = new HashMap<>();
        params.put("filter.includes", defaultIncludes());
        params.put("author", Integer.toString(authorId));
        params.put("limit", Integer.toString(999));
        return new RequestParams(params);
    }

    /**
     * A null category, or one whose ID is 0 or below, becomes a null array, so no category filter
     * is added; otherwise it is wrapped as a one-element array with matchAll false.
     */
    public static RequestParams byCategory(@Nullable String order, @Nullable String sort,
                                           @Nullable Category category, int start, int limit) {
        return byCategories(order, sort,
                    category != null && category.ID > 0 ? new Category[]{category} : null,
                    false, start, limit);
    }

    /**
     * Passes the model array and a null id array, so only the first category block of
     * buildCategoryQuery can set the category keys.
     */
    public static RequestParams byCategories(@Nullable String order, @Nullable String sort,
                                             Category[] categories, boolean matchAll,
                                             int start, int limit) {
        return buildCategoryQuery(order, sort, categories, null, matchAll, start, limit);
    }

    /**
     * Always sends start 0 and categorymatchall true when ids are present, unlike byCategories,
     * where both are chosen by the caller.
     */
    public static RequestParams byCategoryIds(@Nullable String order, @Nullable String sort,
                                               @Nullable int[] ids, int limit) {
        return buildCategoryQuery(order, sort, null, ids, true, 0, limit);
    }

    /**
     * Shared body of the category queries. A negative start or limit leaves that key out, while 0
     * is sent. Both the model array and the id array may set "category"; if both yield a list, the
     * id block runs second and overwrites category and categorymatchall.
     */
    private static RequestParams buildCategoryQuery(@Nullable String order, @Nullable String sort,
                                                    @Nullable Category[] categories,
                                                    @Nullable int[] categoryIds,
                                                    boolean matchAll,
                                                    int start,
                                                    int limit) {
        final Map<String, String> params = new HashMap<>();
        params.put("filter.includes", defaultIncludes());
        if (order != null) {
            params.put("order", order);
        }

        if (sort != null) {
            params.put("sort", sort);
        }

        // Example: start 0 is stored as "0", and start -1 omits the key entirely.
        if (start >= 0) {
            params.put("start", Integer.toString(start));
        }

        if (limit >= 0) {
            params.put("limit", Integer.toString(limit));
        }

        // category and categorymatchall are added only together, and only when the join produced a
        // non-null list.
        if (categories != null && categories.length > 0) {
            String list = modelIdsToString(categories);
            if (list != null) {
                params.put("category", list);
                params.put("categorymatchall", Boolean.toString(matchAll));
            }
        }

        // Same handling for raw ids; the join drops negative ids before the list is stored.
        if (categoryIds != null && categoryIds.length > 0) {
            String list = joinIds(categoryIds);
            if (list != null) {
                params.put("category", list);
                params.put("categorymatchall", Boolean.toString(matchAll));
            }
        }

        return new RequestParams(params);
    }

    /**
     * Unlike byCategory, a category id of 0 is sent, since only negative ids are left out. start
     * is fixed at "0", and order and sort are put without a null check.
     */
    public static RequestParams byCategoryOrder(@Nullable String order, @Nullable String sort, int categoryId, int limit) {
        final Map<String, String> params = new HashMap<>();
        params.put("filter.includes", defaultIncludes());
        params.put("order", order);
        params.put("sort", sort);
        params.put("start", Integer.toString(0));
        if (limit >= 0) {
            params.put("limit", Integer.toString(limit));
        }
        if (categoryId >= 0) {
            params.put("category", String.valueOf(categoryId));
        }
        return new RequestParams(params);
    }

    /**
     * Searches courses with the course field list and the fixed productType value. A null order
     * falls back to "ByRelevancy", a null sort is omitted, and start and limit are always sent.
     * Because "q" is put last, a failed encode still leaves every other key in the map and only
     * "q" is missing.
     */
    public static RequestParams searchCourses(@NonNull String query,
                                              @Nullable String order,
                                              @Nullable String sort,
                                              int start, int limit) {
        final Map<String, String> params = new HashMap<>();
        try {
            params.put("filter.includes",
                    "Courses.ID,Courses.Title,Courses.DateReleasedUtc,Courses.HasAccess,Courses.PlaylistIds,Courses.DurationInSeconds");
            params.put("productType", Integer.toString(2));
            if (order != null) {
                params.put("order", order);
            } else {
                params.put("order", "ByRelevancy");
            }
            if (sort != null) {
                params.put("sort", sort);
            }
            params.put("start", Integer.toString(start));
            params.put("limit", Integer.toString(limit));
            // Builds where isV2bBuild() is true store the query unencoded; other builds URL-encode
            // it once here, e.g. "a b" becomes "a+b".
            if (BuildSettings.isV2bBuild()) {
                params.put("q", query);
            } else {
                params.put("q", URLEncoder.encode(query, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            Timber.w(e, "Error encoding string \"%s\"", query);
        }
        return new RequestParams(params);
    }

    /**
     * Same shape as searchCourses but with the video field list and its own productType value, and
     * the query is always URL-encoded. UTF-8 is a charset every Java platform must support, so the
     * catch is only reached if encode itself throws.
     */
    public static RequestParams searchVideos(@NonNull String query,
                                             @Nullable String order,
                                             @Nullable String sort,
                                             int start, int limit) {
        final Map<String, String> params = new HashMap<>();
        try {
            params.put("filter.includes",
                    "Videos.ID,Videos.CourseID,Videos.Title,Videos.CourseTitle,Videos.DurationInSeconds,Videos.DateReleasedUtc");
            params.put("productType", Integer.toString(4));
            if (order != null) {
                params.put("order", order);
            } else {
                params.put("order", "ByRelevancy");
            }
            if (sort != null) {
                params.put("sort", sort);
            }
            params.put("start", Integer.toString(start));
            params.put("limit", Integer.toString(limit));
            params.put("q", URLEncoder.encode(query, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Timber.w(e, "Error encoding string \"%s\"", query);
        }
        return new RequestParams(params);
    }

    /**
     * Requests every category in one page by sending Integer.MAX_VALUE (2147483647) as the limit.
     * Sort defaults to "ByTitle" and "asc" when the order or sort argument is null. The "type" key
     * holds whatever types.toString(",") returns and is left out when types is null.
     */
    public static RequestParams searchCategories(@Nullable IntSet types, @Nullable String order,
                                                 @Nullable String sort) {
        final Map<String, String> params = new HashMap<>();
        String includes = "ID,CategoryTypeID,CourseCount,Name,ParentIds,PopularSoftware,PopularTopics,AllSoftware,ChildrenIds,ParentID";
        // isV2bBuild() builds add the LDCID field to the include list.
        if (BuildSettings.isV2bBuild()) {
            includes += ",LDCID";
        }
        params.put("filter.includes", includes);
        if (types != null) {
            params.put("type", types.toString(","));
        }
        params.put("limit", Integer.toString(Integer.MAX_VALUE));
        params.put("order",
                   order != null ? order : "ByTitle");
        params.put("sort",
                   sort != null ? sort : "asc");
        return new RequestParams(params);
    }

    /**
     * One request pulls the course together with its chapters, videos, authors and tags through
     * nested dotted field names.
     */
    public static RequestParams courseDetails() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("filter.includes",
                     "ID,Title,Description,DurationInSeconds,CourseTimes,Flags,DateOriginallyReleasedUtc,DateReleasedUtc,DateUpdatedUtc,URLs,LastVideoViewedId,Chapters.ID,Chapters.Title,Chapters.Videos.HasAccess,Chapters.Videos.ID,Chapters.Videos.DurationInSeconds,Chapters.Videos.CourseID,Chapters.Videos.Title,Chapters.Videos.FileName,Chapters.Videos.Watched,Authors.ID,Authors.Fullname,Authors.Bio,Authors.Thumbnails,Tags.ID,Tags.Type,Tags.Name,SuggestedCourses,PlaylistIds,OwnsCourse,Bookmarked");
        return new RequestParams(paramMap);
    }

    /**
     * Returns a new, separate empty map on each call, unlike the shared EMPTY; emptyQuery,
     * blankParams and nullParams build the same thing.
     */
    public static RequestParams emptyParams() {
        HashMap<String, String> paramMap = new HashMap<>();
        return new RequestParams(paramMap);
    }

    public static RequestParams emptyQuery() {
        HashMap<String, String> paramMap = new HashMap<>();
        return new RequestParams(paramMap);
    }

    public static RequestParams blankParams() {
        HashMap<String, String> paramMap = new HashMap<>();
        return new RequestParams(paramMap);
    }

    /**
     * Turns each SingleRequest into a JSON object whose "url" is its path with its params appended
     * as key=value pairs. Values are concatenated as stored, with no encoding here, and pairs
     * follow HashMap iteration order rather than insertion order. "name" and "method" are added
     * only when label or extra is non-empty. The whole {"batch":[...]} object is stored as one
     * string under "data"; a JSONException is logged and leaves the map without "data".
     */
    public static RequestParams batch(@NonNull BatchRequest batchRequest) {
        final Map<String, String> params = new HashMap<>();
        try {
            List<BatchRequest.SingleRequest> requests = batchRequest.requests;

            JSONObject batchRootObj = new JSONObject();

            JSONArray parentArray = new JSONArray();

            for (BatchRequest.SingleRequest request : requests) {
                JSONObject childObj = new JSONObject();

                RequestParams p = request.params;
                String url = request.path;

                if (p != null) {
                    Map<String, String> map = p.params;
                    // The path is passed through appendQueryMarker once before any pair, so a
                    // request with an empty params map still gets that treatment. A null params
                    // object leaves the path untouched.
                    url = appendQueryMarker(url);

                    for (String key : map.keySet()) {
                        // Each pair is prefixed by another appendQueryMarker call on the URL built
                        // so far, e.g. path "/c" with {limit:"5"} yields appendQueryMarker("/c") +
                        // "limit=5".
                        url = appendQueryMarker(url) + key + "=" + map.get(key);
                    }
                }
                childObj.put("url", url);
                if (request.label != null && request.label.length() > 0) {
                    childObj.put("name", request.label);
                }

                if (request.extra != null && request.extra.length() > 0) {
                    childObj.put("method", request.extra);
                }

                parentArray.put(childObj);
            }
            batchRootObj.put("batch", parentArray);

            params.put("data", batchRootObj.toString());
        } catch (JSONException e) {
            Timber.d(e);
        }

        return new RequestParams(params);
    }

    /**
     * Delegates to ObsaliaAPI so batch URLs are joined by the same rule as the API's own request
     * URLs.
     */
    private static String appendQueryMarker(String url) {
        return ObsaliaAPI.appendQueryMarker(url);
    }

    /**
     * A negative stream type leaves the stream type parameter unset.
     */
    public static RequestParams streamInfo(int streamType) {
        final Map<String, String> paramMap = new HashMap<>();
        // Always excludes the Stream and Formats fields, whatever the stream type.
        paramMap.put("filter.excludes", "Stream,Formats");
        if (streamType >= 0) {
            paramMap.put("streamType", String.valueOf(streamType));
        }
        return new RequestParams(paramMap);
    }

    public static RequestParams forVideo(int videoId) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("videoId", Integer.toString(videoId));
        return new RequestParams(paramMap);
    }

    public static RequestParams agreement(int userId) {
        final Map<String, String> params = new HashMap<>();
        params.put("userId", Integer.toString(userId));
        // The agree flag is the fixed value "1"; only the user id varies.
        params.put("agree", Integer.toString(1));
        return new RequestParams(params);
    }

    /**
     * Username and password are stored raw with no encoding, under the password.* keys with type
     * "Password".
     */
    public static RequestParams passwordLogin(@NonNull String username, @NonNull String password) {
        final Map<String, String> params = new HashMap<>();
        params.put("password.user", username);
        params.put("password.pass", password);
        params.put("type", "Password");
        return new RequestParams(params);
    }

    /**
     * Normalizes the value before storing it: decodeSsoValue, cut everything after the last '#',
     * URL-decode, then URL-encode, so the stored value is encoded exactly once whether or not the
     * input already was. Example: "a%20b#x" becomes "a%20b", then "a b", then "a+b".
     */
    public static RequestParams linkedInLogin(@NonNull String liParam) {
        final Map<String, String> params = new HashMap<>();
        params.put("li.param", urlEncode(urlDecode(stripFragment(Utilities.decodeSsoValue(liParam)))));
        params.put("type", "linkedin");
        return new RequestParams(params);
    }

    /**
     * Applies the same four-step normalization as linkedInLogin but adds no "type" key, and stores
     * username and password raw next to it.
     */
    public static RequestParams passwordLinkedIn(@NonNull String username,
                                                 @NonNull String password,
                                                 @NonNull String liParam) {
        final Map<String, String> params = new HashMap<>();
        liParam = urlEncode(urlDecode(stripFragment(Utilities.decodeSsoValue(liParam))));
        params.put("password.user", username);
        params.put("password.pass", password);
        params.put("li.param", liParam);
        return new RequestParams(params);
    }

    /**
     * Carries only the type "IP", with no credentials.
     */
    public static RequestParams ipLogin() {
        final Map<String, String> params = new HashMap<>();
        params.put("type", "IP");
        return new RequestParams(params);
    }

    public static RequestParams ssoLogin(@NonNull String ssoValues, @NonNull String ssoVendor) {
        final Map<String, String> params = new HashMap<>();
        // Decoding happens before the fragment cut, so an encoded "%23" becomes '#' and is cut as
        // well; re-encoding last leaves the value encoded exactly once.
        ssoValues = urlDecode(ssoValues);
        // Fragments are stripped for GooglePlus.
        if (ssoVendor.equalsIgnoreCase("googleplus")) {
            ssoValues = stripFragment(ssoValues);
        }
        ssoValues = urlEncode(ssoValues);
        // Logs only a fixed message, not the values themselves.
        Timber.d("Continue with ssoValues");
        params.put("type", ssoVendor);
        params.put("school.param", ssoValues);
        return new RequestParams(params);
    }

    public static RequestParams userInfo() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("filter.includes", "ID,Flags,RoleFlag,Products,FirstName,LastName");
        return new RequestParams(paramMap);
    }

    /**
     * Both ids are stored exactly as given, with no null check or encoding.
     */
    public static RequestParams liMPromo(String LiMID, String obsaliaPromoId) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("LiMID", LiMID);
        paramMap.put("obsaliaPromoId", obsaliaPromoId);
        return new RequestParams(paramMap);
    }

    public static RequestParams liMAuthorization(@NonNull String LiMID,
                                                 @NonNull String quoteInputJSON,
                                                 @NonNull String obsaliaPromoId,
                                                 @Nullable String code,
                                                 @Nullable String state) {

        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("obsaliaPromoId", obsaliaPromoId);
        paramMap.put("LiMID", LiMID);

        // code and state are added only as a pair: if either is null or empty, TextUtils.isEmpty
        // makes both be left out.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(state)) {
            paramMap.put("code", code);
            paramMap.put("state", state);
        }

        // The JSON text is stored raw; any encoding is left to the code that sends the map.
        paramMap.put("quoteInput", quoteInputJSON);
        return new RequestParams(paramMap);
    }

    /**
     * Same include list as forPlaylists, which spells it out across several concatenated strings.
     */
    public static RequestParams playlistSummary() {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("filter.includes",
                "PlaylistId,Name,PlaylistItemCount,ItemCount,PlaylistCourseItemCount,PlaylistItemIds");
        return new RequestParams(paramMap);
    }

    public static RequestParams forPlaylistName(int playlistId, String name) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("playlistId", Integer.toString(playlistId));
        paramMap.put("name", name);
        return new RequestParams(paramMap);
    }

    /**
     * playlistItemType is always the fixed value "1".
     */
    public static RequestParams playlistItem(int playlistItemId) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("playlistItemId", Integer.toString(playlistItemId));
        paramMap.put("playlistItemType", Integer.toString(1));
        return new RequestParams(paramMap);
    }

    public static RequestParams moveItem(PlaylistItem item, int newPosition) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("playlistItemId", Integer.toString(item.PlaylistItemId));
        // Converts a zero-based position into the one-based value the request carries, e.g.
        // newPosition 0 is sent as "1".
        paramMap.put("newItemPosition", Integer.toString(newPosition + 1));
        return new RequestParams(paramMap);
    }

    /**
     * Joins each item's PlaylistItemId with commas in list order and deletes the trailing comma,
     * e.g. items with ids 4 and 9 give "4,9".
     */
    public static RequestParams reorderPlaylist(int fromPlaylistId,
                                                int toPlaylistId,
                                                ArrayList<PlaylistItem> itemIds) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("playlistIdFrom", Integer.toString(fromPlaylistId));
        paramMap.put("playlistIdTo", Integer.toString(toPlaylistId));
        StringBuilder sb = new StringBuilder();
        for (PlaylistItem ids : itemIds) {
            sb.append(ids.PlaylistItemId);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        paramMap.put("playlistItemIds", sb.toString());
        return new RequestParams(paramMap);
    }

    /**
     * start is fixed at "0", and a negative limit leaves the limit key out.
     */
    public static RequestParams playlistDetails(int limit) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("start", Integer.toString(0));
        if (limit >= 0) {
            paramMap.put("limit", Integer.toString(limit));
        }
        paramMap.put("filter.includes", "PlaylistId,Name,PlaylistItemIds,PlaylistCourseItemCount");
        return new RequestParams(paramMap);
    }

    /**
     * Each of start and limit is sent only when it is zero or above; forPagedCourses is an alias
     * for this builder.
     */
    public static RequestParams recentCourses(int start, int limit) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("filter.includes",
                     "ID,Title,DateReleasedUtc,PlaylistIds,CourseTimes,DurationInSeconds,AccessDateUtc,Authors,LastVideoViewedId,Flags");
        if (start >= 0) {
            paramMap.put("start", Integer.toString(start));
        }
        if (limit >= 0) {
            paramMap.put("limit", Integer.toString(limit));
        }
        return new RequestParams(paramMap);
    }

    public static RequestParams feedback(String subject, String message, String os, String email) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("subject", subject);
        paramMap.put("message", message);
        paramMap.put("os", os);
        // email must be non-null because isEmpty() is called on it; an empty email simply leaves
        // the key out.
        if (!email.isEmpty()) {
            paramMap.put("email", email);
        }
        return new RequestParams(paramMap);
    }

    public static RequestParams courseAction(int courseId, String action) {
        final Map<String, String> paramMap = new HashMap<>();
        // A course id of 0 is left out, but negative ids are still sent; a null or empty action is
        // also left out.
        if (courseId != 0) {
            paramMap.put("courseId", String.valueOf(courseId));
        }
        if (action != null && !action.isEmpty()) {
            paramMap.put("action", action);
        }
        return new RequestParams(paramMap);
    }

    /**
     * Same request as forCourseSummary except that Flags is also in the field list; both ask for
     * "xs" images and set skipVideoThumbnails to "1".
     */
    public static RequestParams imageSmall(int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("filter.includes",
                "ID,Title,DateReleasedUtc,HasAccess,PlaylistIds,CourseTimes,DurationInSeconds,Authors.Fullname,Flags");
        if (limit >= 0) {
            params.put("limit", Integer.toString(limit));
        }
        params.put("imagesize", "xs");
        params.put("skipVideoThumbnails", "1");
        return new RequestParams(params);
    }

    /**
     * Default field list with an optional limit and no start.
     */
    public static RequestParams courseListLimit(int limit) {
        final Map<String, String> params = new HashMap<>();
        params.put("filter.includes", defaultIncludes());
        if (limit >= 0) {
            params.put("limit", Integer.toString(limit));
        }
        return new RequestParams(params);
    }

    /**
     * Sends the user data as a JSON string under "newUserJson" instead of as separate keys;
     * callSourceId is the fixed number 3. org.json's put removes a key when the value is null, so
     * null arguments are left out of the JSON. On a JSONException the partly filled object is
     * still serialized.
     */
    public static RequestParams newUser(String email, String firstName,
                                        String lastName, String liMID) {
        final Map<String, String> paramMap = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("liMID", liMID);
            obj.put("email", email);
            obj.put("firstName", firstName);
            obj.put("lastName", lastName);
            obj.put("callSourceId", 0x03);
        } catch (JSONException e) {
            Timber.d(e);
        }
        paramMap.put("newUserJson", obj.toString());
        return new RequestParams(paramMap);
    }

    public static RequestParams usageStats(@NonNull Date date) {
        RequestParams params = null;
        final Map<String, String> paramMap = new HashMap<>();
        // The pattern carries a literal "%20" between date and time, so the stored value already
        // has its space URL-encoded: yyyy-MM-dd, then %20, then HH:mm:ss. Locale.US keeps the
        // digits ASCII, and the default time zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.US);
        paramMap.put("filter.includes",
                     "CoursesStarted,CoursesCompleted,TotalDurationViewedInSeconds,TotalDurationInSeconds,TopSubjects.ID");
        paramMap.put("from", dateFormat.format(date));
        // Asks for the single top subject by sending "1".
        paramMap.put("top", Integer.toString(1));
        params = new RequestParams(paramMap);
        // The flag is set after construction because the constructor only takes the map.
        params.isDateQuery = true;
        return params;

    }

    /**
     * Field list shared by byAuthor, the category queries and courseListLimit; it is returned as a
     * new literal each time, so callers cannot alter it.
     */
    public static String defaultIncludes() {
        return "ID,Title,DateOriginallyReleasedUtc,DateReleasedUtc,DateUpdatedUtc,PlaylistIds,DurationInSeconds,Authors.Fullname";
    }

    public static RequestParams sessionStart(@NonNull String sessionId) {
        // Starting a session is a question request with no currentQuestionId key.
        return sessionQuestion(sessionId, null);
    }

    public static RequestParams sessionQuestion(@NonNull String sessionId, @Nullable String questionId) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sessionId", sessionId);
        // The fixed type value "4" is shared by every session builder in this class.
        paramMap.put("type", Integer.toString(4));
        if (questionId != null) {
            paramMap.put("currentQuestionId", questionId);
        }
        return new RequestParams(paramMap);
    }

    public static RequestParams sessionAnswer(@NonNull String sessionId, @NonNull String optionSelected) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sessionId", sessionId);
        paramMap.put("type", Integer.toString(4));
        paramMap.put("optionSelected", optionSelected);
        return new RequestParams(paramMap);
    }

    public static RequestParams sessionStatus(@NonNull String sessionId) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sessionId", sessionId);
        paramMap.put("type", Integer.toString(4));
        return new RequestParams(paramMap);
    }

    public static RequestParams errorReport(int errorCode) {
        // Uses ArrayMap rather than HashMap, but callers see only the Map interface.
        final Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("errorcode", Integer.toString(errorCode));
        // getLanguage() gives the default locale's language code, such as "en", and can be empty
        // when the locale has no language.
        paramMap.put("language", Locale.getDefault().getLanguage());
        paramMap.put("device", "Android");
        return new RequestParams(paramMap);
    }

    /**
     * Returns the decoded text, in which "+" becomes a space and %XX sequences become characters;
     * if decoding fails, the input is returned unchanged.
     */
    @NonNull
    private static String urlDecode(@NonNull String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.d(e, "Url decoding failed");
        }
        return url;
    }

    /**
     * On failure the input is returned unchanged, so the caller always gets a non-null string.
     */
    @NonNull
    private static String urlEncode(@NonNull String url) {
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.d(e, "Url encoding failed");
        }
        return url;
    }

    /**
     * Cuts at the last '#', so only the final fragment is removed, e.g. "a#b#c" gives "a#b"; text
     * without '#' is returned unchanged.
     */
    @NonNull
    private static String stripFragment(@NonNull String url) {
        int hashIndex = url.lastIndexOf('#');
        if (hashIndex != -1) url = url.substring(0, hashIndex);
        return url;
    }

    public static RequestParams cultureParams(int userId,
                                              @NonNull String cultureName,
                                              @Nullable String messagesIds) {
        final Map<String, String> paramMap = new ArrayMap<>();
        // Only -1 means "no user"; other negative ids are still sent.
        if (userId != -1) {
            paramMap.put("userId", Integer.toString(userId));
        }
        paramMap.put("culture", cultureName);
        if (messagesIds != null) {
            // The ids string is stored exactly as given, with no joining or encoding here.
            paramMap.put("closedAlertMessages", messagesIds);
        }
        return new RequestParams(paramMap);
    }

    /* Older names of these builders, and the ones only the older callers use. */
    public static RequestParams forCourseAction(int courseId, String action) { return courseAction(courseId, action); }
    public static RequestParams forCategories(String order, String sort, Category[] categories, boolean requireAll, int start, int limit) { return byCategories(order, sort, categories, requireAll, start, limit); }
    public static RequestParams forFeedback(String subject, String message, String os, String email) { return feedback(subject, message, os, email); }
    public static RequestParams forCategory(String order, String sort, Category category, int start, int limit) { return byCategory(order, sort, category, start, limit); }
    public static RequestParams forCategoryIds(String order, String sort, int[] categoryIds, int limit) { return byCategoryIds(order, sort, categoryIds, limit); }
    public static RequestParams forSearchVideos(String query, String order, String sort, int start, int limit) { return searchVideos(query, order, sort, start, limit); }
    public static RequestParams forSearchCourses(String query, String order, String sort, int start, int limit) { return searchCourses(query, order, sort, start, limit); }
    public static RequestParams forBatch(BatchRequest batchRequest) { return batch(batchRequest); }
    public static RequestParams forAuthor(int authorId) { return byAuthor(authorId); }
    public static RequestParams forIpLogin() { return ipLogin(); }
    /**
     * Paged listing is the recentCourses builder, with the same rules for negative start and
     * limit.
     */
    public static RequestParams forPagedCourses(int start, int limit) { return recentCourses(start, limit); }
    public static RequestParams forItemMove(PlaylistItem item, int newPosition) { return moveItem(item, newPosition); }
    public static RequestParams forPasswordLogin(String user, String pass) { return passwordLogin(user, pass); }
    public static RequestParams forSortedCategory(String order, String sort, int categoryId, int limit) { return byCategoryOrder(order, sort, categoryId, limit); }
    public static RequestParams forStreamType(int streamType) { return streamInfo(streamType); }
    public static RequestParams forLimitedCourses(int limit) { return courseListLimit(limit); }
    /**
     * The category type set is passed through as the types argument, so null still leaves out the
     * "type" key.
     */
    public static RequestParams forCategoryList(IntSet categoryTypes, String order, String sort) { return searchCategories(categoryTypes, order, sort); }
    public static RequestParams forPlaylistCourses(int limit) { return playlistDetails(limit); }
    public static RequestParams forPlaylistReorder(int playlistIdFrom, int playlistIdTo, ArrayList<PlaylistItem> playlistItems) { return reorderPlaylist(playlistIdFrom, playlistIdTo, playlistItems); }

    public static RequestParams nullParams() {
        Map<String, String> options = new HashMap<>();
        return new RequestParams(options);
    }

    /**
     * Signed login: timestamp and signature are stored raw next to the user under password.* keys,
     * with the fixed type "gigya".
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
     * Carries no "type" key, unlike forGigyaLogin, and adds the password and the separate user id
     * next to the signature fields.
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
     * Uses the same keys as ssoLogin but stores the value as given, with no decoding, fragment cut
     * or re-encoding.
     */
    public static RequestParams forSchoolLogin(@NonNull String param,
                                               @NonNull String type) {
        Map<String, String> options = new HashMap<>();
        options.put("type", type);
        options.put("school.param", param);

        return new RequestParams(options);
    }

    public static RequestParams forPlaylists() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "PlaylistId," +
                                       "Name," +
                                       "PlaylistItemCount," +
                                       "ItemCount," +
                                       "PlaylistCourseItemCount," +
                                       "PlaylistItemIds");
        return new RequestParams(options);
    }

    /**
     * Asks for the per-item fields, including item type, names at course, chapter and video level,
     * and the remaining seconds.
     */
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
     * Identical to imageSmall except that Flags is not requested.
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

    public static RequestParams forTagCourses() {
        Map<String, String> options = new HashMap<>();
        options.put("filter.includes", "AccessDateUtc,CourseTimes,Tags.ID," +
                                       "Tags.Name,Tags.Type");
        // Always asks for 20 courses, with no start offset.
        options.put("limit", Integer.toString(20));
        return new RequestParams(options);
    }
    /**
     * The rename request sends the same two keys, playlistId and name, that forPlaylistName
     * builds.
     */
    public static RequestParams renamePlaylist(int playlistId, String name) { return forPlaylistName(playlistId, name); }
    public static RequestParams organizationPlaylistParams() { return playlistSummary(); }
}
