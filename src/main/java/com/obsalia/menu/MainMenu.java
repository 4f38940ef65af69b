/*
 * Builds the main drawer from Session, Library and Persona state. The groups are a user section
 * (user row or sign-up entry), a language group when the account has more than one culture, main
 * entries, a learning group and a preferences group. After the groups reach the adapter,
 * setOfflineMode recomputes each entry's isEnabled from the offline flag, and restoreGroupStates
 * is posted to run once the rebuild is done. No entry is ever reported as selected.
 */
package com.obsalia.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;

import com.obsalia.BuildSettings;
import com.obsalia.Library;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter.Group;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MainMenu extends BaseMenu {

    public MainMenu(Context context) {
        super(context);
    }

    public MainMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(@NonNull Context context) {
        super.setup(context);
        this.menuType = BaseMenu.Type.MAIN_MENU;
    }

    @Override
    protected MenuItemClickListener getMenuItemClickListener() {
        return null;
    }

    @Override
    protected final ExpandableListAdapter createAdapter(Context context) {
        if (adapter == null) {
            adapter = new MainMenuAdapter(context);
        }
        return adapter;
    }

    @Override
    public final void buildMenu() {
        final Session session = Session.get();

        boolean isLoggedIn = session.isLoggedIn();

        // The whole list is rebuilt on each call; no entry state is carried over from earlier
        // builds.
        groups.clear();

        //Section 1: User Information.
        ArrayList<MenuEntry> items = createGroupWithResId(R.string.drawer_main_header1, false, 0, true);
        // A user row is added only for a user with a non-empty first name; the spacer follows it
        // only when no language group comes next.
        if (session.user != null && !session.user.FirstName.isEmpty()) {
            MenuEntry user = new MenuEntry(MenuEntry.EntryType.TYPE_USER);
            items.add(user);
            if (!Library.getInstance().hasUserCultures()) {
                items.add(new MenuEntry(MenuEntry.EntryType.TYPE_SPACER));
            }
        }

        //Section 1: Languages (might be omitted if there is only 1).
        if (Library.getInstance().hasUserCultures()) {
            List<String> userAccountCultures = Library.getInstance().getUserCultures();
            // With a single culture there is nothing to switch to, so no language group is built.
            if (userAccountCultures.size() > 1) {
                String arg = getResources().getString(R.string.drawer_main_language_header);
                // The title is HTML markup: the label in grey, then the active library's name in
                // black.
                String group = "<font color='#6a6a6a'>" + arg + "</font> <font color='#000000'>" + Library.getInstance().getLibraryName(Library.getInstance().getActiveCulture()) + "</font>";
                ArrayList<MenuEntry> languageItems = createGroupWithState(group, true, 0, 1, true);
                int accountCultureCount = userAccountCultures.size();
                for (int i = 0; i < accountCultureCount; i++) {
                    String culture = userAccountCultures.get(i);
                    Bundle arguments = new Bundle();
                    arguments.putString("culture", culture);
                    String title = Library.getInstance().getLibraryName(culture);

                    MenuEntry entry = new MenuEntry();
                    entry.name = title;
                    entry.GAName = "switch language";
                    entry.action = MenuEntry.Action.ACTION_SWITCH_LIBRARY;
                    entry.arguments = arguments;
                    entry.isEnabled = true;
                    // The check icon marks the entry whose position in the culture list equals
                    // Library's active index.
                    if (i == Library.getInstance().getActiveIndex()) {
                        entry.rightIconId = R.drawable.ic_check;
                    }
                    languageItems.add(entry);
                }
            }
        }

        //Main entries: home or sign up and login, then discover.
        ArrayList<MenuEntry> mainItems = createGroupWithResId(R.string.drawer_main_header1, false, 0, true);

        if (isLoggedIn) {
            // Logged-in users without extended access get no home entry.
            if (Persona.hasExtendedAccess()) {
                addEntryWithResId(mainItems, R.string.dashboard_title, "home", MenuEntry.Action.ACTION_FRAGMENT, FragmentFactory.Type.DASHBOARD, true, null, R.drawable.ic_home);
            }
        } else {
            //The sign up entry goes into the user information section.
            MenuEntry entry = new MenuEntry(MenuEntry.EntryType.TYPE_SIGNUP);
            entry.name = getResources().getString(R.string.drawer_main_signup);
            entry.GAName = "become a member";
            entry.action = MenuEntry.Action.ACTION_REGISTER;
            entry.fragmentType = null;
            entry.arguments = null;
            // Sign-up and login are disabled while the session is offline.
            entry.isEnabled = !Session.get().offline;
            items.add(entry);
            if (!Library.getInstance().hasUserCultures()) {
                items.add(new MenuEntry(MenuEntry.EntryType.TYPE_SPACER));
            }

            addEntryWithResId(mainItems, R.string.account_login, "login", MenuEntry.Action.ACTION_LOGIN, null, !Session.get().offline, null, R.drawable.ic_import);
        }

        FragmentFactory.Type discoverType = FragmentFactory.Type.DISCOVER_PHONE;
        // Tablets get DISCOVER; other devices keep DISCOVER_PHONE.
        if (Utilities.isPhone(getContext())) {
            // Reached only when Utilities.isPhone returns true, so phones get DISCOVER and every
            // other device keeps DISCOVER_PHONE.
            discoverType = FragmentFactory.Type.DISCOVER;
        }
        addEntryWithResId(mainItems, R.string.drawer_main_discover, "discover", MenuEntry.Action.ACTION_FRAGMENT, discoverType, true, null, R.drawable.ic_explore_compass);

        //Learning entries: assignments, playlists, course history, downloads.
        int index = groups.size();
        // index holds groups.size() from just before this group is created, so the group can be
        // removed at that position if it stays empty. The group is expandable with the maximize
        // icon, and its last flag follows isLoggedIn.
        ArrayList<MenuEntry> learningItems = createGroupWithResId(R.string.drawer_main_header3, true, R.drawable.ic_maximize, isLoggedIn);
        if (Persona.isEnterpriseOrCampus()) {
            Bundle arguments = new Bundle();
            addEntryWithResId(learningItems, R.string.drawer_main_assignments, "assignments", MenuEntry.Action.ACTION_FRAGMENT, FragmentFactory.Type.ASSIGNMENTS, true, arguments, 0);
        }
        // Logged-out users always see playlists and course history, and logged-in users only with
        // the matching Persona access; either way the enabled flag passed is that access check.
        if (!Session.get().isLoggedIn() || Persona.hasQueueAccess(false)) {
            addEntryWithResId(learningItems, R.string.drawer_main_playlists, "playlists", MenuEntry.Action.ACTION_FRAGMENT, FragmentFactory.Type.PLAYLISTS, Persona.hasQueueAccess(false), null, 0);
        }
        if (!Session.get().isLoggedIn() || Persona.hasCourseHistoryAccess()) {
            addEntryWithResId(learningItems, R.string.drawer_main_course_history, "course history", MenuEntry.Action.ACTION_FRAGMENT, FragmentFactory.Type.HISTORY, Persona.hasCourseHistoryAccess(), null, 0);
        }
        if (isLoggedIn && !Persona.canAccessCurrentCourse()) {
            // Logged-in users without current course access get a downloads row with its own entry
            // type and action, always enabled here; it is created as TYPE_SIGNUP and then given
            // the no-access type.
            MenuEntry.EntryType type = MenuEntry.EntryType.TYPE_DOWNLOADS_NO_ACCESS;
            MenuEntry.Action action = MenuEntry.Action.ACTION_DOWNLOADS_NO_ACCESS;
            String title = getContext().getString(R.string.drawer_main_downloads);
            String name = getContext().getString(R.string.drawer_main_downloads);
            MenuEntry entry = new MenuEntry(MenuEntry.EntryType.TYPE_SIGNUP);
            entry.entryType = type;
            entry.name = title;
            entry.GAName = name;
            entry.action = action;
            entry.isEnabled = true;
            learningItems.add(entry);
        } else {
            // Otherwise the regular downloads entry opens DOWNLOADED_COURSES, with
            // canAccessCurrentCourse as its enabled flag.
            addEntryWithResId(learningItems, R.string.drawer_main_downloads, "downloads", MenuEntry.Action.ACTION_FRAGMENT, FragmentFactory.Type.DOWNLOADED_COURSES, Persona.canAccessCurrentCourse(), null, 0);
        }

        //If all of this group's conditional logic (i.e. login state) didn't result in any entries , remove the group.
        if (learningItems.size() == 0) {
            groups.remove(index);
        }

        //Preferences: logout (when logged in), contact us, settings.
        ArrayList<MenuEntry> preferenceItems = createGroupWithResId(R.string.drawer_main_header4, false, 0, true);
        // A separator row opens the preferences group.
        preferenceItems.add(new MenuEntry(MenuEntry.EntryType.TYPE_SEPARATOR));
        if (isLoggedIn) {
            addEntryWithResId(preferenceItems, R.string.logout, "logout", MenuEntry.Action.ACTION_LOGOUT, null, true, null, R.drawable.ic_door);
        }
        addEntryWithResId(preferenceItems, R.string.drawer_main_contact_us, "contact", MenuEntry.Action.ACTION_CONTACT, null, true, null, R.drawable.ic_briefcase);
        addEntryWithResId(preferenceItems, R.string.drawer_main_settings, "settings", MenuEntry.Action.ACTION_SETTINGS, null, true, null, R.drawable.ic_sliders_vertical);
        // Builds the system marks debuggable also get the debug settings.
        if (!BuildSettings.isRelease()) {
            // Added whenever BuildSettings.isRelease() returns false.
            addEntryWithResId(preferenceItems, R.string.debug_settings, "debug settings", MenuEntry.Action.ACTION_DEBUG_SETTINGS, null, true, null, 0);
        }

        adapter.groups = groups;
        adapter.notifyDataSetChanged();
        // Runs after all entries exist, so the isEnabled values it computes replace those set
        // while building.
        setOfflineMode(session.offline);

        //Every time the collection of groups is rebuilt, the menu's group states are restored afterwards.
        post(new Runnable() {
            @Override
            public void run() {
                restoreGroupStates();
            }
        });
    }

    @Override
    public final void restoreGroupStates() {
        // Only defers to BaseMenu; being final, it cannot be overridden further.
        super.restoreGroupStates();
    }

    @Override
    public final boolean isEntrySelected(MenuEntry entry) {
        // No main menu row is ever drawn as selected.
        return false;
    }

    /**
     * Sets isEnabled on each entry of each group, then refreshes the adapter once. Logout,
     * settings, contact and debug settings stay enabled even offline, and downloads follow their
     * own rule. Any other entry is enabled exactly when not offline.
     */
    public void setOfflineMode(boolean isOffline) {
        for (Group<MenuEntry> group : groups) {
            for (MenuEntry entry : group.getItems()) {
                if (entry.action.equals(MenuEntry.Action.ACTION_LOGOUT) || entry.action.equals(MenuEntry.Action.ACTION_SETTINGS) || entry.action.equals(MenuEntry.Action.ACTION_CONTACT)
                        || entry.action.equals(MenuEntry.Action.ACTION_DEBUG_SETTINGS)) {
                    entry.isEnabled = true;
                } else if (entry.fragmentType != null) {
                    // With this rule, an offline, logged-in user with course access keeps
                    // downloads enabled, while an offline, logged-out user has them disabled
                    // whatever the access.
                    if (entry.fragmentType == FragmentFactory.Type.DOWNLOADED_COURSES) {
                        // Login state is read from Session again here rather than passed in.
                        final boolean isLoggedIn = Session.get().isLoggedIn();
                        //Disabled when offline and logged out, or when course access is missing but the entry has access.
                        entry.isEnabled = !((isOffline && !isLoggedIn) || (!Persona.canAccessCurrentCourse() && entry.hasAccess));
                    } else {
                        entry.isEnabled = !isOffline;
                    }
                } else {
                    entry.isEnabled = !isOffline;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
