package com.obsalia.course;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.infra.model.User;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.login.LoginResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.startscreen.UserResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up shared by the course tests: points the app at the backend stand-in and signs in the
 * way the login screen does (POST /session/login, then GET /user and Activities.onUserLogin).
 */
public final class CourseTestSession {
    private CourseTestSession() {}

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static void useBackend(backend.Backend backend) {
        Settings.get().settingsPreferences.edit().putString("environment", backend.getBaseUrl()).commit();
    }

    /** Idles the main looper until the condition holds (at most ~10 s). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    public static void login(String email, String password) throws Exception {
        final Object[] status = new Object[1];
        LoginResponseHandler loginHandler = new LoginResponseHandler();
        loginHandler.listener = new com.obsalia.net.BaseResponseHandler.OnResponseListener<LoginStatus>() {
            @Override public void onResult(LoginStatus result) { status[0] = result; }
            @Override public void onError(Exception ex) { status[0] = ex; }
        };
        HttpRequest.create(app().appComponent.getApi().w, loginHandler)
                .getWithParams(APIEndpoint.getSessionLogin(), RequestParams.forPasswordLogin(email, password));
        waitFor("login", () -> status[0] != null);
        assertTrue("login: " + status[0], status[0] instanceof LoginStatus && ((LoginStatus) status[0]).getSuccess());

        final User[] user = new User[1];
        UserResponseHandler userHandler = new UserResponseHandler(app());
        userHandler.listener = new BaseResponseHandler.OnResponseListener<User>() {
            @Override public void onSuccess(User u) { user[0] = u; }
            @Override public void onError(Exception e) { throw new AssertionError(e); }
        };
        app().appComponent.getApi().getUser(userHandler);
        waitFor("user", () -> user[0] != null);
        assertNotNull(user[0]);
        Activities.onUserLogin(user[0]);
    }

    /** Runs the start screen as the launcher does, so the app counts as started (as before any course page). */
    public static void passStartScreen() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(StartScreenActivity.class, launch).setup();
        waitFor("the start screen", () -> shadowOf(app()).getNextStartedActivity() != null);
    }

    /** Signs in and starts the app from its launcher. */
    public static void signedIn(String email, String password) throws Exception {
        login(email, password);
        passStartScreen();
    }

    /** The first view of the class under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
