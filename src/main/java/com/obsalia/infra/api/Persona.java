/*
 * Answers yes-or-no access questions from the current Session, reached through the app component,
 * plus the build flavour and the timestamps kept in Settings. Each Context method reads fresh
 * state on every call, and nothing is cached. The trailing no-Context variants pass
 * App.getInstance() to them.
 */
package com.obsalia.infra.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.Session;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.User;

public final class Persona {
    private Persona() {
    }

    public static boolean hasQueueAccess(@NonNull Context activityContext) {
        return hasQueueAccess(activityContext, true);
    }

    public static boolean hasQueueAccess(@NonNull Context activityContext, boolean allowOffline) {
        boolean retval = false;
        Session session = getSession(activityContext);

        // When allowOffline is true, an offline session always yields false. When it is false, the
        // offline flag is ignored and the user's own queue access decides. A missing user gives
        // false either way.
        if (!(allowOffline && session.offline)) {
            if (session.user != null) {
                retval = session.user.hasQueueAccess();
            }
        }

        return retval;
    }

    public static boolean canViewAnyCourse(@NonNull Context activityContext) {
        return canViewCourse(activityContext, null);
    }

    public static boolean canViewCourse(@NonNull Context activityContext, Course course) {
        boolean retval = false;
        AppComponent component = App.getApp(activityContext).appComponent;

        // In a V2B build the course's ownership flag decides; with a null course, as passed by
        // canViewAnyCourse, being logged in decides. Otherwise the course is ignored, and access
        // needs a logged-in user with offline viewing access whose last login is under 30 days
        // old. Exactly 30 days already fails, since the test is strict.
        if (BuildSettings.isV2bBuild()) {
            retval = course != null ? course.OwnsCourse : component.getSession().isLoggedIn();
        } else {
            Session session = getSession(activityContext);
            if (session.isLoggedIn() && session.user != null && session.user.hasOfflineViewingAccess()) {
                // 30 days since the last login
                if (System.currentTimeMillis() - component.getSettings().getLastLoginTime() < 2592000000L) {
                    retval = true;
                }
            }
        }

        return retval;
    }

    public static boolean hasOfflineSession(@NonNull Context activityContext) {
        Session session = getSession(activityContext);
        // True whenever the session is logged in and either the build is V2B or a user object is
        // present.
        return (BuildSettings.isV2bBuild() && session.isLoggedIn()) || (session.isLoggedIn() && session.user != null);
    }

    public static boolean hasEnterpriseOrCampus(@NonNull Context activityContext) {
        boolean retval = false;
        Session session = getSession(activityContext);
        // Offline sessions never count, even when the cached user has an active enterprise or
        // campus plan.
        if (!session.offline) {
            User u = session.user;
            if (u != null) {
                retval = u.isEnterpriseActive() || u.isCampusActive();
            }
        }

        return retval;
    }

    public static boolean hasCourseHistory(@NonNull Context activityContext) {
        Session session = getSession(activityContext);
        return session.user != null && session.user.hasCourseHistoryAccess();
    }

    public static boolean isKiosk(@NonNull Context activityContext) {
        Session session = getSession(activityContext);
        return isKioskActive(session.user);
    }

    public static boolean isKioskActive(User u) {
        return u != null && u.isKioskActive();
    }

    public static boolean isRecentlyActive(@NonNull Context context) {
        // Unlike the 30-day login check, this bound is inclusive: exactly 1,800,000 ms since the
        // last activity still counts as recent.
        AppComponent component = App.getApp(context).appComponent;
        // Active within the last 30 minutes
        return System.currentTimeMillis() - component.getSettings().getLastActiveTime() <= 1800000L;
    }

    public static boolean hasAnyAccess(@NonNull Context context) {
        // This needs a user plus at least one of history, queue or recommendations. The queue
        // check here uses the default allowOffline of true, so it never counts while offline.
        return getSession(context).user != null
                && (Persona.hasCourseHistory(context) || Persona.hasQueueAccess(context) || Persona.hasRecommendations(context));
    }

    public static boolean hasRecommendations(@NonNull Context context) {
        Session session = getSession(context);
        return session.user != null && session.user.hasRecommendations();
    }

    private static Session getSession(@NonNull Context context) {
        return App.getApp(context).appComponent.getSession();
    }

    /* Older names of these checks, on the running app, for the callers that have no Context at hand. */
    public static boolean hasQueueAccess() { return hasQueueAccess(App.getInstance()); }
    public static boolean hasQueueAccess(boolean onlyLoggedInUsers) { return hasQueueAccess(App.getInstance(), onlyLoggedInUsers); }
    public static boolean canAccessCurrentCourse() { return canViewAnyCourse(App.getInstance()); }
    public static boolean isSignedIn() { return hasOfflineSession(App.getInstance()); }
    public static boolean isEnterpriseOrCampus() { return hasEnterpriseOrCampus(App.getInstance()); }
    public static boolean hasCourseHistoryAccess() { return hasCourseHistory(App.getInstance()); }
    public static boolean isSettingsFresh() { return isRecentlyActive(App.getInstance()); }
    public static boolean hasExtendedAccess() { return hasAnyAccess(App.getInstance()); }
    public static boolean hasRecommendations() { return hasRecommendations(App.getInstance()); }
}
