/*
 * Static helpers that return request paths as strings, relative to the environment base URL that
 * ObsaliaAPI.buildUrl or the URL helpers put in front of them. Path parameters are substituted
 * into a template with String.replace, which swaps every occurrence of the placeholder, so numbers
 * appear in decimal as Integer.toString gives them. Most string arguments are inserted as given;
 * passwordReset is the only builder that encodes its values. A few paths already carry a query
 * string. The block at the end maps older method names onto the current builders.
 */
package com.obsalia.infra.api;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Builds the base paths of the API endpoints. Path parameters are filled in here.
 */
public final class APIEndpoint {
    private APIEndpoint() {
    }

    @NonNull
    public static String batch() {
        // Endpoint that API posts whole BatchRequests to.
        return "/batch2";
    }

    @NonNull
    public static String buildOmsQuotes() {
        return "/OMS/buildOMSQuotesForApps";
    }

    @NonNull
    public static String createOmsCart() {
        return "/OMS/createCartForAndroid";
    }

    @NonNull
    public static String search() {
        return "/search";
    }

    /* COURSES */
    @NonNull
    public static String categories() {
        return "/categories";
    }

    @NonNull
    public static String courses() {
        return "/courses";
    }

    @NonNull
    public static String recommend() {
        return "/recommend";
    }

    @NonNull
    public static String playlist() {
        return "/playlist";
    }

    @NonNull
    public static String playlistById(int playlistId) {
        // For playlistId 42 this returns /playlist/42.
        return "/playlist/{playlistId}".replace("{playlistId}", Integer.toString(playlistId));
    }

    @NonNull
    public static String playlistItems(int courseId) {
        // The argument, whatever its name, fills the {playlistId} slot: playlistItems(5) returns
        // /playlistItems/5.
        return "/playlistItems/{playlistId}".replace("{playlistId}", Integer.toString(courseId));
    }

    @NonNull
    public static String playlistItem(int playlistId, int playlistItemId) {
        // The {type} slot is always filled with 1, so playlistItem(4, 9) returns
        // /playlistItems/4/1/9.
        return "/playlistItems/{playlistId}/{type}/{playlistItemId}".replace("{playlistId}", Integer.toString(playlistId))
                .replace("{type}", Integer.toString(1))
                .replace("{playlistItemId}", Integer.toString(playlistItemId));
    }

    @NonNull
    public static String playlistWithItems() {
        return "/playlistWithItems";
    }

    public @NonNull
    static String organizationPlaylistItems(int organizationId) {
        // The organization id goes where the template says {playlistId}, so 12 gives
        // /organizationplaylistItems/12.
        return "/organizationplaylistItems/{playlistId}".replace("{playlistId}", Integer.toString(organizationId));
    }

    @NonNull
    public static String passwordReset(String emailAddress, String userName) {
        // A null or empty user name drops the u parameter entirely. Otherwise both values pass
        // through Uri.encode, so characters such as @ or spaces become percent escapes in the
        // query.
        if (userName == null || userName.isEmpty()) {
            return "/user/password/reset?e={email}".replace("{email}", Uri.encode(emailAddress));
        } else {
            return "/user/password/reset?e={email}&u={username}".replace("{email}", Uri.encode(emailAddress)).replace("{username}", Uri.encode(userName));
        }
    }

    @NonNull
    public static String organizationPlaylist() {
        return "/organizationplaylist";
    }


    @NonNull
    public static String logFeedback() {
        return "/log/feedback";
    }

    /* Init/Session */

    @NonNull
    public static String sessionLogin() {
        return "/session/login";
    }

    @NonNull
    public static String sessionLogout() {
        return "/session/logout";
    }

    @NonNull
    public static String recommendLog() {
        return "/recommend/log";
    }

    @NonNull
    public static String  user() {
        return "/user";
    }

    @NonNull
    public static String termsAndConditions() {
        return "/termsandconditions";
    }

    @NonNull
    public static String userTermsAndConditions(int userId) {
        // userTermsAndConditions(8) returns /user/8/termsandconditions.
        return "/user/{userId}/termsandconditions".replace("{userId}", Integer.toString(userId));
    }

    @NonNull
    public static String userHistory() {
        return "/user/history";
    }

    @NonNull
    public static String userStats() {
        return "/user/stats";
    }

    @NonNull
    public static String userResume() {
        return "/user/resume";
    }

    /* AUTHENTICATION */

    @NonNull
    public static String authenticationPortalUrl(String portalUrl) {
        // The portal URL is inserted without encoding, so any slashes or query characters in it
        // become part of the path.
        return "/authentication/portal/url/{portalUrl}".replace("{portalUrl}", portalUrl);
    }

    /* COURSES */

    @NonNull
    public static String course(int courseId) {
        // course(17) returns /course/17; API.getCoursesBatch appends its own query to this path.
        return "/course/{courseId}".replace("{courseId}",
                Integer.toString(courseId));
    }

    @NonNull
    public static String courseThumb(int courseId) {
        // Unlike the other paths, this one has no leading slash and ends with '?'. courseThumbUrl
        // concatenates it directly after the environment URL and appends w= right after the '?'.
        return "course/{courseId}/thumb?".replace("{courseId}",
                Integer.toString(courseId));
    }

    @NonNull
    public static String courseVideo(int courseId, int videoId) {
        // courseVideo(3, 10) returns /course/3/10.
        return "/course/{courseId}/{videoId}".replace("{courseId}",
                Integer.toString(courseId)).replace("{videoId}", Integer.toString(videoId));
    }

    @NonNull
    public static String courseVideoTranscript(int courseId, int videoId, @NonNull String format) {
        // The format string is inserted without encoding; courseVideoTranscript(3, 10, "srt")
        // returns /course/3/10/transcript?format=srt.
        return "/course/{courseId}/{videoId}/transcript?format={format}".replace("{courseId}",
                Integer.toString(courseId)).replace("{videoId}", Integer.toString(videoId)).replace("{format}", format);
    }

    @NonNull
    public static String popularCourses(int categoryId) {
        // popularCourses(2) returns /mostpopularcourses/2; API.getPopularCourses passes its
        // categoryId here.
        return "/mostpopularcourses/{categoryId}".replace("{categoryId}", Integer.toString(categoryId));
    }

    /* PLAYLISTS */

    @NonNull
    public static String movePlaylistItemsBulk(int playlistId) {
        // The id fills the {playlistIdFrom} slot, so 6 gives /playlistItems/movetoplaylistbulk/6.
        return "/playlistItems/movetoplaylistbulk/{playlistIdFrom}".replace("{playlistIdFrom}", Integer.toString(playlistId));
    }

    @NonNull
    public static String movePlaylistItem(int itemType) { return "/playlistItems/move/{playlistId}".replace("{playlistId}", Integer.toString(itemType)); }


    /* VIDEOS */

    @NonNull
    public static String logVideo(int videoId) {
        return "/log/video/{videoId}".replace("{videoId}", Integer.toString(videoId));
    }

    @NonNull
    public static String logVideoOffline(int videoId) {
        // logVideoOffline(55) returns /log/video/55/offline; API.logOfflineVideos adds one such
        // path per flagged video to a batch.
        return "/log/video/{videoId}/offline".replace("{videoId}", Integer.toString(videoId));
    }

    @NonNull
    public static String logVideoDownload(int videoId) {
        return "/log/video/{videoId}/download".replace("{videoId}", Integer.toString(videoId));
    }

    /* CULTURE */

    @NonNull
    public static String userCultures(int userId) {
        // API.getUserCultures passes its cultureId into this userId slot.
        return "/user/{userId}/cultures".replace("{userId}", Integer.toString(userId));
    }

    /* Account */

    public static @NonNull
    String accountLink() {
        return "/user/account/link";
    }

    /* Purchase */
    public static @NonNull
    String newUserOms() {
        // This path already carries the query login=true, so further parameters must follow with
        // &, which is the choice ObsaliaAPI.appendQueryMarker makes for it.
        return "/OMS/newuser?login=true";
    }

    /* Assessments */

    public static @NonNull
    String assessmentChapters(int courseId) {
        return "/assessments/course/{courseId}/chapters/get".replace("{courseId}", Integer.toString(courseId));
    }

    public static @NonNull
    String assessmentStart(@NonNull String assessmentId) {
        // Assessment ids are strings and are inserted as given, so id abc gives
        // /assessment/abc/start.
        return "/assessment/{assessmentId}/start".replace("{assessmentId}", assessmentId);
    }

    public static String assessmentEnd(@NonNull String assessmentId) {
        return "/assessment/{assessmentId}/end".replace("{assessmentId}", assessmentId);
    }

    public static @NonNull
    String assessmentResume(@NonNull String assessmentId) {
        return "/assessment/{assessmentId}/resume".replace("{assessmentId}", assessmentId);
    }

    public static @NonNull
    String assessmentNext(@NonNull String assessmentId) {
        return "/assessment/{assessmentId}/next".replace("{assessmentId}", assessmentId);
    }

    public static @NonNull
    String assessmentQuestionValidate(@NonNull String assessmentId, @NonNull String questionId) {
        // assessmentQuestionValidate("a1", "q2") returns /assessment/a1/question/q2/validate.
        return "/assessment/{assessmentId}/question/{questionId}/validate".replace("{assessmentId}", assessmentId)
                .replace("{questionId}", questionId);
    }

    public static @NonNull
    String assessmentResults(@NonNull String assessmentId) {
        return "/assessment/{assessmentId}/results".replace("{assessmentId}", assessmentId);
    }

    /* Misc */
    public static String errorCodeMessage() {
        // The misc paths take no parameters; a caller adds any query through buildUrl.
        return "/geterrorcodemessage";
    }

    public static String settingsAndroid() {
        return "/settings/android";
    }

    public static String alerts() {
        return "/alerts";
    }

    /* Older names of these endpoints, for the callers that still use them. */
    public static String getCourseVideo(int courseId, int videoId) { return courseVideo(courseId, videoId); }
    public static String getCourseTranscript(int courseId, int videoId, String format) { return courseVideoTranscript(courseId, videoId, format); }
    public static String getOrganizationPlaylistItems(int organizationId) { return organizationPlaylistItems(organizationId); }
    public static String getLogVideoDownload(int videoId) { return logVideoDownload(videoId); }
    public static String getLogVideoOffline(int videoId) { return logVideoOffline(videoId); }
    public static String getLogVideo(int videoId) { return logVideo(videoId); }
    public static String getOrganizationPlaylist() { return organizationPlaylist(); }
    public static String getPlaylistWithItems() { return playlistWithItems(); }
    public static String getSessionLogin() { return sessionLogin(); }
    public static String getSearch() { return search(); }
    public static String getRecommendLog() { return recommendLog(); }
    public static String getRecommend() { return recommend(); }
    public static String getPlaylistItems(int id) { return playlistItems(id); }
    public static String getPlaylist() { return playlist(); }
    public static String getCourses() { return courses(); }
    public static String getCategories() { return categories(); }
    public static String getBatch() { return batch(); }
    public static String getAccountLink() { return accountLink(); }
    /**
     * getMovePlaylistItems passes its value into movePlaylistItem's {playlistId} slot, so
     * getMovePlaylistItems(3) returns /playlistItems/move/3.
     */
    public static String getMovePlaylistItems(int playlistTo) { return movePlaylistItem(playlistTo); }
    /**
     * The value goes through authenticationPortalUrl unencoded, whatever it holds.
     */
    public static String getAuthenticationPortalUrl(String email) { return authenticationPortalUrl(email); }
    public static String getMostPopularCourses(int CategoryId) { return popularCourses(CategoryId); }
    public static String getPasswordReset(String email, String username) { return passwordReset(email, username); }
    public static String getMoveToPlaylistBulk(int playlistFrom) { return movePlaylistItemsBulk(playlistFrom); }
    public static String getFeedbackLog() { return logFeedback(); }
    public static String getPlaylistById(int id) { return playlistById(id); }
    public static String getUserHistory() { return userHistory(); }
    public static String getUserResume() { return userResume(); }
    public static String buildQuotes() { return buildOmsQuotes(); }
    public static String createCart() { return createOmsCart(); }
    /**
     * organizationPlaylists returns the same path as getOrganizationPlaylist. renamePlaylist
     * returns the plain /playlist path, with no id in it.
     */
    public static String organizationPlaylists() { return organizationPlaylist(); }
    public static String renamePlaylist() { return playlist(); }
}
