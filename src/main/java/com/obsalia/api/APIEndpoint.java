/*
 * Builds the relative paths for API requests. Fixed paths are returned as constants, and
 * parameterised ones replace {name} placeholders in a template with the given values, with ints
 * turned into decimal text. Several paths are built from others, such as the user and playlist
 * getters, so changing a base path moves every path built on it. Values are inserted as given,
 * with no escaping, except the email and user name of a password reset.
 */
package com.obsalia.api;

import android.net.Uri;

/**
 * API endpoint strings for formatting API requests via HTTP.
 *
 */
public class APIEndpoint {

    public static String getBatch() {return "/batch2"; }
    public static String getSearch() { return "/search"; }
    public static String getCategories() { return "/categories"; }
    public static String getCourses() { return "/courses"; }
    public static String getRecommend() { return "/recommend"; }
    public static String getPlaylist() { return "/playlist"; }
    /**
     * Example: id 12 gives "/playlist" + "/12", that is "/playlist/12".
     */
    public static String getPlaylistById(int id) { return getPlaylist() + "/{playlistId}".replace("{playlistId}", Integer.toString(id)); }
    public static String getPlaylistItems(int id) { return "/playlistItems/{playlistId}".replace("{playlistId}", Integer.toString(id)); }
    /**
     * The type segment is always 1, so playlistId 5 and itemId 9 give "/playlistItems/5/1/9".
     */
    public static String getPlaylistItem(int playlistId, int itemId) { return getPlaylistItems(playlistId) + "/{type}/{playlistItemId}".replace("{type}", Integer.toString(1)).replace("{playlistItemId}", Integer.toString(itemId)); }
    public static String getPlaylistWithItems() { return "/playlistWithItems"; }
    /**
     * The organization id fills the {playlistId} slot, so id 3 gives
     * "/organizationplaylistItems/3".
     */
    public static String getOrganizationPlaylistItems(int organizationId){ return "/organizationplaylistItems/{playlistId}".replace("{playlistId}", Integer.toString(organizationId)); }
    /**
     * A null or empty username drops the u parameter and leaves only "?e=" followed by the email;
     * otherwise both e and u are filled.
     */
    public static String getPasswordReset(String email, String username) {
        if (username == null || username.isEmpty())
            return "/user/password/reset?e={email}".replace("{email}", Uri.encode(email));
        else
            return "/user/password/reset?e={email}&u={username}".replace("{email}", Uri.encode(email)).replace("{username}", Uri.encode(username));
    }
    public static String getOrganizationPlaylist() { return "/organizationplaylist"; }
    public static String getFeedbackLog() { return "/log/feedback"; }
    public static String getSessionLogin() { return "/session/login"; }
    public static String getSessionLogout() {return "/session/logout"; }
    public static String getRecommendLog() { return "/recommend/log"; }
    public static String getUser() { return "/user"; }
    public static String getTermsAndConditions() { return "/termsandconditions"; }
    /**
     * Example: userId 7 gives "/user/7/termsandconditions".
     */
    public static String getUserTermsAndConditions(int userId) { return getUser() + "/{userId}/termsandconditions".replace("{userId}", Integer.toString(userId)); }
    public static String getUserHistory() { return getUser() + "/history"; }
    public static String getUserResume() { return getUser() + "/resume"; }
    /**
     * The email argument fills the {portalUrl} segment of the path.
     */
    public static String getAuthenticationPortalUrl(String email) {
        return "/authentication/portal/url/{portalUrl}".replace("{portalUrl}", email);
    }
    public static String getCourse(int courseId) {
        return "/course/{courseId}".replace("{courseId}", Integer.toString(courseId));
    }
    public static String getCourseThumb(int courseId) {
        // Unlike the other templates, this one has no leading slash and ends with "?"; courseId 4
        // gives "course/4/thumb?".
        return "course/{courseId}/thumb?".replace("{courseId}", Integer.toString(courseId));
    }
    public static String getCourseVideo(int courseId, int videoId) {
        return "/course/{courseId}/{videoId}".replace("{courseId}", Integer.toString(courseId)).replace("{videoId}", Integer.toString(videoId));
    }
    /**
     * Applies three replacements in turn: courseId 4, videoId 8 and format "txt" give
     * "/course/4/8/transcript?format=txt".
     */
    public static String getCourseTranscript(int courseId, int videoId, String format) {
        return "/course/{courseId}/{videoId}/transcript?format={format}".replace("{courseId}", Integer.toString(courseId))
                                                                        .replace("{videoId}", Integer.toString(videoId))
                                                                        .replace("{format}", format);
    }
    public static String getMostPopularCourses(int CategoryId) {
        return "/mostpopularcourses/{categoryId}".replace("{categoryId}", Integer.toString(CategoryId));
    }
    /**
     * The id here names the source playlist, while getMovePlaylistItems takes the destination
     * playlist.
     */
    public static String getMoveToPlaylistBulk(int playlistFrom) {
        return "/playlistItems/movetoplaylistbulk/{playlistIdFrom}".replace("{playlistIdFrom}", Integer.toString(playlistFrom));
    }
    public static String getMovePlaylistItems(int playlistTo) {
        return "/playlistItems/move/{playlistId}".replace("{playlistId}", Integer.toString(playlistTo));
    }
    /**
     * The offline and download variants below add one more segment after the same
     * "/log/video/{id}" base.
     */
    public static String getLogVideo(int videoId) {
        return  "/log/video/{videoId}". replace("{videoId}", Integer.toString(videoId));
    }
    public static String getLogVideoOffline(int videoId) {
        return  "/log/video/{videoId}/offline".replace("{videoId}", Integer.toString(videoId));
    }
    public static String getLogVideoDownload(int videoId) {
        return  "/log/video/{videoId}/download".replace("{videoId}", Integer.toString(videoId));
    }
    public static String getUserCultures(int userId) {
        return  "/user/{userId}/cultures".replace("{userId}", Integer.toString(userId));
    }
    public static String getAccountLink(){
        return "/user/account/link";
    }

}
