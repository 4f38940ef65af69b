package com.obsalia.main;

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
 * Test set-up for the main-shell, list and playlist screens: points the app at the backend
 * stand-in, signs in the way the login screen does (POST /session/login, GET /user,
 * Activities.onUserLogin) and passes the start screen, which opens the next screen.
 */
public final class SignedInApp {
    private SignedInApp() {}

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static void useBackend(backend.Backend backend) {
        Settings.get().settingsPreferences.edit().putString("environment", backend.getBaseUrl()).commit();
    }

    /** Idles the main looper until the condition holds (at most ~15 s). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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

        Activities.onUserLogin(fetchUser());
    }

    /** The signed-in user, as GET /user answers it. */
    public static User fetchUser() throws Exception {
        final Object[] user = new Object[1];
        UserResponseHandler userHandler = new UserResponseHandler(app());
        userHandler.listener = new BaseResponseHandler.OnResponseListener<User>() {
            @Override public void onSuccess(User u) { user[0] = u; }
            @Override public void onError(Exception e) { user[0] = e; }
        };
        app().appComponent.getApi().getUser(userHandler);
        waitFor("user", () -> user[0] != null);
        assertTrue("user: " + user[0], user[0] instanceof User);
        return (User) user[0];
    }

    /** Runs the start screen as the launcher does and returns the intent of the screen it opens. */
    public static Intent passStartScreen() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(StartScreenActivity.class, launch).setup();
        final Intent[] next = new Intent[1];
        waitFor("the start screen's next screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        // The category loader service the start screen started runs as the system would run it.
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
            if (!com.obsalia.categories.CategoriesLoaderService.class.getName().equals(service.getComponent().getClassName())) continue;
            Robolectric.buildIntentService(com.obsalia.categories.CategoriesLoaderService.class, service).create().startCommand(0, 1);
            waitFor("all categories", () -> Settings.get().areCategoriesLoaded());
        }
        return next[0];
    }

    /** Signs in and starts the app from its launcher. */
    public static Intent signedIn(String email, String password) throws Exception {
        login(email, password);
        return passStartScreen();
    }

    /** Signs in as the premium member and passes the start screen into the main shell. */
    public static MainActivity openMain() throws Exception {
        return openMainAs("ada@example.com", "ada-secret-1");
    }

    /** Signs in as the given user and passes the start screen into the main shell. */
    public static MainActivity openMainAs(String email, String password) throws Exception {
        login(email, password);
        Intent next = passStartScreen();
        assertTrue(next.toString(), next.getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Opens the drawer, taps the entry and lets the drawer shut (its slide runs in draw passes,
     *  which Robolectric does not run, so it ends at once). */
    public static void drawerTap(MainActivity main, String entry) throws Exception {
        main.drawerLayout.openDrawer(main.mainMenuWrapper, false);
        waitFor("drawer open", () -> main.drawerLayout.isDrawerOpen(main.mainMenuWrapper));
        tapRow(main.mainMenu, entry);
        main.drawerLayout.closeDrawer(main.mainMenuWrapper, false);
    }

    /** The fragment shown in the activity's main container. */
    public static android.support.v4.app.Fragment shown(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.obsalia.android.root.R.id.fragment_container);
    }

    /** Starts the intent's activity (as the app started it) and returns it once set up. */
    public static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the list (ListView, ExpandableListView, RecyclerView) that shows the text. */
    public static void tapRow(ViewGroup list, String text) {
        if (list instanceof android.widget.AdapterView) {
            // a list makes rows only for the height it is laid out to: room for every row
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!texts(row).contains(text)) continue;
            if (list instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
                int position = adapterView.getPositionForView(row);
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
            } else {
                row.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the text: the click goes to the nearest clickable view that holds it. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + ": " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Texts the user sees scrolling through the list (a RecyclerView): each row as its adapter binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> scrolledTexts(android.support.v7.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            for (String text : texts(holder.itemView)) if (!out.contains(text)) out.add(text);
        }
        return out;
    }

    /** The first list (RecyclerView or AbsListView) under the view, or null. */
    public static ViewGroup list(View root) {
        ViewGroup list = find(root, android.support.v7.widget.RecyclerView.class);
        return list != null ? list : find(root, android.widget.AbsListView.class);
    }

    /** The first view of the type under the view, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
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
