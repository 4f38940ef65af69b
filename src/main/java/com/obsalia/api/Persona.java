/*
 * Answers access and freshness questions from the current Session user and the times stored in
 * Settings. Each check reads that state anew on every call, and the class keeps no state of its
 * own.
 */
package com.obsalia.api;

import android.support.annotation.Nullable;

import com.obsalia.BuildSettings;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.model.Course;
import com.obsalia.model.User;

public class Persona {

    public static boolean hasQueueAccess() {
        return hasQueueAccess(true);
    }

    /**
     * With onlyLoggedInUsers true, a pending session reload also denies access; with false, only
     * the user and its queue flag are checked.
     */
    public static boolean hasQueueAccess(boolean onlyLoggedInUsers) {
        boolean result;

        if(onlyLoggedInUsers) {
            result = !Session.get().pendingReload
                    && Session.get().user != null
                    && Session.get().user.hasQueueAccess();
        } else {
            result = Session.get().user != null
                    && Session.get().user.hasQueueAccess();
        }

        return result;
    }

    public static boolean canAccessCurrentCourse() {
        return canAccessCourse((Course) null);
    }

    /**
     * In a v2b build, a given course decides by its OwnsCourse flag, and a null course falls back
     * to login state. Otherwise the course is ignored, and access needs login, offline viewing
     * rights and a last login strictly less than 2592000000 ms (30 × 24 × 3600 × 1000) ago.
     */
    public static boolean canAccessCourse(@Nullable Course course) {
        boolean result;
        if (BuildSettings.isV2bBuild()) {
            result = course != null ? course.OwnsCourse : Session.get().isLoggedIn();
        } else {
            result = Session.get().isLoggedIn() &&
                    Session.get().user != null &&
                    Session.get().user.hasOfflineViewingAccess() &&
                    System.currentTimeMillis() - Settings.get().getLastLoginTime() < 2592000000L;  // 30 days
        }
        return result;
    }

    public static boolean isSignedIn() {
        // A v2b build counts login alone; other builds also need a non-null user.
        if (BuildSettings.isV2bBuild()) {
            return Session.get().isLoggedIn();
        }

        return Session.get().isLoggedIn() &&
                Session.get().user != null;
    }

    public static boolean isEnterpriseOrCampus(){
        return !Session.get().pendingReload &&
                Session.get().user != null &&
                (Session.get().user.isEnterpriseActive() || Session.get().user.isCampusActive());
    }


    public static boolean hasCourseHistoryAccess(){
        return Session.get().user != null && Session.get().user.hasCourseHistoryAccess();
    }

    public static boolean isCurrentUserKiosk() {
        return isKioskActive(Session.get().user);
    }

    public static boolean isKioskActive(User user) {
        return user != null && user.isKioskActive();
    }

    /**
     * 1800000 ms is 30 × 60 × 1000; an age of exactly 30 minutes still counts as fresh because the
     * test is <=.
     */
    public static boolean isSettingsFresh(){
        long lastLoad = System.currentTimeMillis() - Settings.get().getLastActiveTime();
        return lastLoad <= 1800000L; //30min
    }

    public static boolean hasExtendedAccess(){
        // hasQueueAccess() here uses its default of true, so a pending reload removes only the
        // queue part of this check.
        return Session.get().user != null && (hasCourseHistoryAccess() || hasQueueAccess() || hasRecommendations());
    }

    public static boolean hasRecommendations(){
        return Session.get().user == null ? false : Session.get().user.hasRecommendations();
    }
}
