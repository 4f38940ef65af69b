package com.obsalia.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.infra.api.API;

import dagger.android.AndroidInjection;

import javax.inject.Inject;
import butterknife.InjectView;

import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.obsalia.Activities;
import com.obsalia.AppIDs;
import com.obsalia.BuildSettings;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.model.AlertBanner;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.analytics.PerformanceTracker;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.filter.FilterActivity;
import com.obsalia.menu.BaseMenu;
import com.obsalia.menu.MainMenu;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.settings.SettingsFragmentActivity;
import com.obsalia.settings.debug.DebugSettingsActivity;
import com.obsalia.support.SupportDialog;
import com.obsalia.support.SupportEmailDialog;
import com.obsalia.infra.utilities.Utilities;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;

/**
 * The application main activity.
 */
public class MainActivity extends FilterActivity implements BaseMenu.MenuListener {

    //////////////////////////////////////////////////////////////////////////////////////
    // INNER CLASSES

    /**
     * HockeyApp crash manager listener
     */
    private static class MyCrashManagerListener extends CrashManagerListener {
        @Override
        public final boolean shouldAutoUploadCrashes() {
            return true;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // INJECTED MEMBERS

    @InjectView
    MainMenu mainMenu;

    @InjectView
    View mainMenuWrapper;

    @InjectView
    View branding;

    //////////////////////////////////////////////////////////////////////////////////////
    // MEMBERS

    @Inject
    ObjectMapper objectMapper;

    @Inject
    API api;

    @Inject
    Settings settings;

    @Inject
    Session session;

    @Inject
    Library library;

    private final String consumedIntentKey = "KEY_CONSUMED_INTENT";

    Thread exitTimerThread;

    private Toast exitToast;

    int backPressCount = 0;

    private boolean intentConsumed = false;

    private boolean resumed = false;

    //////////////////////////////////////////////////////////////////////////////////////
    // METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(2130903076);
        // Injection
        ButterKnife.inject(this);

        // Set up the actionbar
        if (toolbar != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set up main menu with this activity being the menu listener
        mainMenu.setMenuListener(this);

        // Configure the drawer shadow drawable
        drawerLayout.setDrawerShadow(2130837962, GravityCompat.START);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);

        getDelegate().getSupportActionBar();
        int dropShadowResId = 2130837704;
        drawerLayout.setDrawerShadow(dropShadowResId, GravityCompat.START);

        getDelegate().getSupportActionBar().show();

        // Configure the listener for the drawer
        drawerLayout.setDrawerListener(drawerListener);

        //if statement for the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawerLayout.setStatusBarBackground(2131558457);
            getWindow().setStatusBarColor(getResources().getColor(2131558458));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (BuildSettings.isV2bBuild()) {
            // V2B builds hide the branding footer
            branding.setVisibility(View.GONE);
        } else {
            // Clicking the branding footer opens the support dialog
            branding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SupportDialog().show(getSupportFragmentManager(), "SupportDialog");
                }
            });
        }

        Intent startingIntent = getIntent();

        // Show the downloaded courses when a reload is pending or the downloaded courses intent
        // arrived, unless that was already handled before a state restore.
        if (Session.get().offline
                || startingIntent != null && "DOWNLOADED_COURSES".equals(startingIntent.getAction())) {
            // Restored from saved state, so recreating the activity after the downloaded-courses
            // view was already shown does not open it a second time.
            intentConsumed = savedInstanceState != null && savedInstanceState.getBoolean(consumedIntentKey);
            if (!intentConsumed) {
                Session.get();
                openFilterMenu();

                intentConsumed = true;
                // Returning here skips the start fragment, search intent handling, cast setup and
                // the HockeyApp update registration for this creation.
                return;
            }
        }
        // After a state restore the existing fragment is kept, unless the intent action is
        // ACTION_SHOW_START_FRAGMENT, which forces the start fragment again.
        if (savedInstanceState != null && (startingIntent == null
                || !"ACTION_SHOW_START_FRAGMENT".equals(startingIntent.getAction()))) {
            if (currentFragmentTitle != null) {
                // restore the title to have the correct title during a rotation
                getDelegate().getSupportActionBar().setTitle(currentFragmentTitle);
            }
        } else {
            // Start the main fragment
            loadFragment(FragmentFactory.Type.START, "", null);

            if (startingIntent != null) {
                handleSearchIntent(startingIntent);
            }
        }

        // Initialize the CastManager
        if (BuildSettings.isNotKindle()) {
            BaseCastManager.checkGooglePlayServices(this);
        }

        // For release builds initialize the hockeyapp library
        if (BuildSettings.isRelease()) {
            UpdateManager.register(this, AppIDs.getApiHash());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // onCreate reads this flag to tell a recreation apart from a fresh downloaded-courses
        // request.
        savedInstanceState.putBoolean(consumedIntentKey, intentConsumed);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() then returns the newest intent, so a later recreation checks this action
        // rather than the one the activity first started with.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Close the drawer on back if it is opened
        if (drawerLayout != null && mainMenu != null && drawerLayout.isDrawerOpen(mainMenuWrapper)) {
            drawerLayout.closeDrawer(mainMenuWrapper);
        }
        // Else exit the app if it is ready to do so
        else if (isTaskRoot() && backPressCount == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            backPressCount++;

            // show a toast plus run a timer, make it easier to exit the app
            if (exitToast == null || exitToast.getView().getWindowVisibility() != View.VISIBLE) {

                exitToast = Toast.makeText(MainActivity.this, 2131165307, Toast.LENGTH_SHORT);
                exitToast.show();
            }

            // Only one timer runs at a time, and a press while it is running does not restart the
            // window.
            if (exitTimerThread == null) {
                // helper to just restart the backPressCount after 5 seconds
                exitTimerThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // 5000 ms gives a 5 second window for the confirming second press.
                            Thread.sleep(5000);
                        } catch (InterruptedException ignored) {
                        }

                        // Once the window ends, the next back press shows the toast again instead
                        // of exiting.
                        backPressCount = 0;
                        exitTimerThread = null;
                    }
                });

                exitTimerThread.start();
            }
        }
        // This will result in the app being exited. Cancel
        // anything that may still be running
        else {
            if (exitTimerThread != null) {
                // Interrupting ends the sleep early, and the thread then resets the count and
                // clears itself.
                exitTimerThread.interrupt();
            }

            super.onBackPressed();
        }
    }
    @Override
    public final void onSelectionChanged() {
        if (drawerLayout.isDrawerOpen(mainMenuWrapper)) {
            // Hide menu
            drawerLayout.closeDrawer(mainMenuWrapper);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean closeMenu = false;

        if( item.getItemId() == android.R.id.home ) {
            View drawer = drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerVisible(Gravity.START) ? mainMenuWrapper : null;
            // closeMenu is true only when a START drawer exists and isDrawerOpen says so. Home is
            // consumed in both branches.
            closeMenu = drawer != null && drawerLayout.isDrawerOpen(drawer);
            if( closeMenu ){
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start tracking lifecycle here
        resumed = true;

        // Rebuild the state of the menu
        if (mainMenu != null) {
            mainMenu.buildMenu();
        }

        // Register the crash manager listener with HockeyApp
        CrashManager.register(MainActivity.this, AppIDs.getApiHash(), new MyCrashManagerListener());
    }

    @Override
    public void onPause() {
        if (BuildSettings.isRelease()) {
            // Runs in release builds only, matching the registration in onCreate.
            UpdateManager.unregister();
        }

        // Cleared before super.onPause, so the flag is already false while the base class pauses.
        resumed = false;

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mainMenu != null) {
            // The menu holds this activity as its listener, so it is detached here before
            // destruction.
            mainMenu.clearMenuListener();
        }
        PerformanceTracker.getInstance();
        super.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // PROTECTED METHODS

    /**
     * Whenever this value changes, inform the menu of the offline state
     */
    @Override
    public final void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);

        if (mainMenu != null) {
            // Offline mode is the inverse of the connection state.
            mainMenu.setOfflineMode(!isConnected);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS

    @Override
    public final void onEntrySelected(MenuEntry entry) {
        // Choosing any entry disarms a pending exit, so the next back press at the root shows the
        // toast again.
        backPressCount = 0;

        // Tracking
        if (!TextUtils.isEmpty(entry.GAName)) {
            AnalyticsTracker.getInstance().trackEvent("side drawer", entry.GAName);
        }

        // Without access, prompt the user; otherwise handle the entry's action
        if(!entry.hasAccess ) {
            // An entry without access never runs its action, whatever the action type.
            Activities.showLoginDialog(this);
        }
        else {
            switch(entry.action){

            case ACTION_DEBUG_SETTINGS:
                startActivity(new Intent(this, DebugSettingsActivity.class));
                break;

                case ACTION_SETTINGS:
                    startActivity(new Intent(this, SettingsFragmentActivity.class));
                    break;

                case ACTION_DOWNLOADS_NO_ACCESS:
                    Activities.showUpgradeDialog(this);
                    break;

                case ACTION_FRAGMENT:
                    loadFragment(entry.fragmentType, entry.name, entry.arguments, true);
                    break;

                case ACTION_LOGIN:
                    Activities.startLogin(this);
                    break;

                case ACTION_REGISTER:
                    Activities.openUpgradePage(this, Utilities.isPhone(this));
                    break;

                case ACTION_LOGOUT:
                    confirmLogout();
                    break;

                case ACTION_CONTACT:
                    if (BuildSettings.isV2bBuild()) {
                        new SupportEmailDialog().show(getSupportFragmentManager(), "SupportEmailDialog");
                    } else {
                        new SupportDialog().show(getSupportFragmentManager(), "SupportDialog");
                    }
                    break;

                case ACTION_SWITCH_LIBRARY:
                    // This action expects non-null arguments carrying a "culture" string, which is
                    // passed as the target culture.
                    Library.getInstance().restartWithCulture(this, entry.arguments.getString("culture"));
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    public final void openStartScreen() {
        // The start screen reuses the same persona-based choice as the downloaded-courses launch
        // in onCreate.
        openFilterMenu();
    }

    private void openFilterMenu() {
        // Launch either the downloaded courses or offline fragment, based on the
        // persona user profile
        if (Persona.canAccessCurrentCourse()) {
            loadFragment(FragmentFactory.Type.DOWNLOADED_COURSES, "", null);
        } else {
            // Users who fail the persona check get the offline fragment instead.
            loadFragment(FragmentFactory.Type.OFFLINE, "", null);
        }
    }

    /**
     * After the base handling, close the drawer if it is open.
     */
    @Override
    public final void expandSearch(boolean expanded) {
        super.expandSearch(expanded);

        // The drawer is closed after the base search handling has run.
        onSelectionChanged();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // DRAWER LISTENER ACTIONS
    /**
     * The drawer listener that shows or hides menu items as the drawer moves
     */
    final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public final void onDrawerSlide(View drawerView, float slideOffset) {
            // Toggle the hidden menu items as the drawer slides
            if( slideOffset == 0 && hiddenItemIds != null && hiddenItemIds.size() != 0) {
                setMenuItemsHidden(Session.get().drawerOpen);
            } else {
                setMenuItemsHidden(!Session.get().drawerOpen);
            }
        }

        @Override
        public final void onDrawerOpened(View drawerView) {
            // Set true while the drawer is open and false on close, and onDrawerSlide reads it to
            // choose the hidden state.
            Session.get().drawerOpen = true;

            if( drawerLayout.isDrawerOpen(mainMenuWrapper)){
                // Any selected entry is cleared whenever the drawer opens.
                mainMenu.clearSelectedEntry();
            }

            // Hide menu items while the drawer is open
            setMenuItemsHidden(true);
        }

        @Override
        public final void onDrawerClosed(View drawerView) {
            Session.get().drawerOpen = false;

            if (!drawerLayout.isDrawerOpen(mainMenuWrapper)) {
                // The menu refreshes only if the drawer is no longer open by the time the close
                // callback runs.
                mainMenu.refreshMenu();
            }

            // Show select menu items that were hidden when the drawer is opened
            setMenuItemsHidden(false);
        }

        @Override
        public final void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * Shows an alert banner message from the server. Closing it stores the banner id in the
     * settings' closed alert messages, so a banner the user has closed is not shown again.
     */
    public static class AlertBannerDialogFragment extends android.support.v4.app.DialogFragment {

        @javax.inject.Inject
        Settings settings;

        @Override
        public void onAttach(android.content.Context context) {
            dagger.android.support.AndroidSupportInjection.inject(this);
            super.onAttach(context);
        }

        @android.support.annotation.NonNull
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertBanner alertBanner = getArguments().getParcelable("alertBanner");
            return new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(alertBanner.title)
                    .setMessage(alertBanner.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            AlertBanner alertBanner = getArguments().getParcelable("alertBanner");
            settings.addClosedAlertMessage(alertBanner.id);
            super.onDismiss(dialog);
        }
    }
}
