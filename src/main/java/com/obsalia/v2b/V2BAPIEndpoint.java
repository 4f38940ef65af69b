/*
 * Supplies relative API paths for the country code, registration, web portal, bookmark and
 * bought-course requests. getCourseBookmarkPath puts the course id into its template, so id 42
 * yields /course/42/bookmark.
 */
package com.obsalia.v2b;

public class V2BAPIEndpoint {

    public static String getCountryCodePath() {
        return "/countrycode";
    }

    public static String getRegisterPath() {
        return "/user/register";
    }

    public static String getWebportalsPath() {
        return "/webportals";
    }

    public static String getBookmarksPath() {
        return "/user/bookmarks";
    }

    public static String getBoughtPath() {
        return "/user/bought";
    }

    public static String getCourseBookmarkPath(int courseId) {
        return "/course/{courseId}/bookmark".replace("{courseId}", Integer.toString(courseId));
    }
}
