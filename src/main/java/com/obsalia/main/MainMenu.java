/*
 * Builds the main menu as a list of groups of MenuEntry items and hands it to a MainMenuAdapter.
 * refreshMenu rebuilds everything on each call. It reads the library and session from the app
 * component and clears the shared groups list. It then appends user, language, navigation, course
 * and footer groups, whose contents depend on login state, persona permissions, user cultures and
 * device type. After the groups reach the adapter, setOfflineMode reassigns each entry's enabled
 * flag from the session's offline state, and group expansion is restored on a later UI pass.
 * refreshMenu uses the adapter field without a null check, so the adapter that createAdapter
 * assigns must exist first.
 */
package com.obsalia.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;

import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.Session;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.infra.model.MenuEntry.Action;
import com.obsalia.infra.model.MenuEntry.EntryType;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.menu.BaseMenu;

import java.util.ArrayList;
import java.util.List;

import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_SEPARATOR;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_SIGNUP;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_SPACER;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_USER;

public class MainMenu extends BaseMenu {

    /**
     * Taken from the app component at the start of every refreshMenu, so it always reflects the
     * component's current library.
     */
    private Library library;

    /**
     * Instantiates a new Main menu.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public MainMenu(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Instantiates a new Main menu.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MainMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Main menu.
     *
     * @param context the context
     */
    public MainMenu(final Context context) {
        super(context);
    }

    @Override
    public void setup(@NonNull final Context context) {
        super.setup(context);
        // Assigned after the base setup runs, so this is the value left in menuType.
        menuType = Type.MAIN_MENU;
    }

    @Override
    protected MenuItemClickListener getMenuItemClickListener() {
        return null;
    }

    @Override
    protected final ExpandableListAdapter createAdapter(final Context context) {
        // Only the first call creates the adapter; later calls return the same instance, so groups
        // already set on it are kept.
        if (adapter == null) {
            adapter = new MainMenuAdapter(context);
        }
        return adapter;
    }

    @Override
    public final void refreshMenu() {
        //reset values
        library = getAppComponent().library();
        Session session = getAppComponent().session();
        final boolean isLoggedIn = session.isLoggedIn();

        // Clearing first means each refresh rebuilds the whole menu from nothing, and group
        // positions start again at zero.
        groups.clear();

        //new user groups
        final ArrayList<MenuEntry> userGroups = addGroupFromResource(R.string.username, false, 0, true);
        //add the library language menu
        if (library.hasUserCultures()) {
            final List<String> cultures = library.getUserCultures();
            if (cultures.size() > 0) {
                // With exactly one culture no language menu is shown; the app instead restarts in
                // that culture unless it is already the active library. With two or more cultures,
                // a language group gets one entry per culture.
                if (cultures.size() == 1) {
                    //only one library, switch to that one
                    final String activeLibrary = library.getActiveLibrary();
                    //verify we are not already in the correct language library
                    if (!cultures.get(0).equals(activeLibrary)) {
                        // getContext() is cast to Activity, so this path requires the menu to sit
                        // inside an Activity; any other context throws ClassCastException.
                        library.restartWithCulture((Activity) getContext(), cultures.get(0));
                    }
                } else {
                    //create the language menu
                    final ArrayList<MenuEntry> langGroup = createGroup(
                            "<font color='#6a6a6a'>" +
                                    getResources().getString(R.string.library_language) +
                                    "</font> <font color='#000000'>" +
                                    library.getLanguageName(library.getActiveLibrary())
                                    + "</font>", true, 0, 1, true
                    );
                    // The group title above is HTML font markup, with the language label in grey
                    // followed by the active library's language name in black. Each culture
                    // becomes an ACTION_SWITCH_LIBRARY entry that carries its code under the
                    // "culture" key.
                    for (int i = 0, count = cultures.size(); i < count; i++) {
                        final String cult = cultures.get(i);
                        final Bundle args = new Bundle();
                        args.putString("culture", cult);
                        final String langName = library.getLanguageName(cult);
                        final MenuEntry languageEntry = new MenuEntry();
                        languageEntry.name = langName;
                        languageEntry.googleAnalyticsName = "switch language";
                        languageEntry.action = Action.ACTION_SWITCH_LIBRARY;
                        languageEntry.arguments = args;
                        languageEntry.isEnabled = true;
                        // The tick goes on the entry whose loop position equals the library's
                        // active index, so getUserCultures and getActiveIndex must use the same
                        // order; with cultures [a, b, c] and active index 1, b is ticked.
                        if (i == library.getActiveIndex()) {
                            languageEntry.rightIconId = R.drawable.ic_action_accept_grey;
                        }
                        langGroup.add(languageEntry);
                    }
                }
            }
        }

        //create group
        final ArrayList<MenuEntry> groupA = addGroupFromResource(R.string.username, false, 0, true);
        // Logged-in users get a user row and, with any persona access, a dashboard link.
        // Logged-out users get a trial signup row and a login link. In both cases a spacer follows
        // only when there is no language group, which is also the case in which the adapter shows
        // the user row's indicator.
        if (isLoggedIn) {
            //add user entry
            userGroups.add(new MenuEntry(TYPE_USER));

            //add spacer if there are no languages
            if (!library.hasUserCultures()) {
                userGroups.add(new MenuEntry(TYPE_SPACER));
            }

            //Dashboard
            if (Persona.hasAnyAccess(getContext())) {
                //add home menu item
                addEntryFromResource(groupA, R.string.dashboard, "home",
                        Action.ACTION_FRAGMENT, FragmentFactory.Type.DASHBOARD, true, null, R.drawable.ic_menu_home);
            }
        } else {
            MenuEntry signupEntry = new MenuEntry(TYPE_SIGNUP);
            signupEntry.name = getResources().getString(R.string.start_trial);
            signupEntry.action = Action.ACTION_REGISTER;
            signupEntry.fragmentType = null;
            signupEntry.arguments = null;
            // The signup entry starts enabled only while the session is online; setOfflineMode
            // later applies the same rule to it.
            signupEntry.isEnabled = !App.getApp(getContext()).appComponent.session().offline;
            userGroups.add(signupEntry);

            //add spacer if there are no languages
            if (!library.hasUserCultures()) {
                userGroups.add(new MenuEntry(TYPE_SPACER));
            }

            //Login
            addEntryFromResource(groupA, R.string.login, "login",
                    Action.ACTION_LOGIN, null, !session.offline, null, R.drawable.ic_menu_login);
        }

        // Tablets open the DISCOVER fragment and phones open DISCOVER_PHONE.
        FragmentFactory.Type discoverType = FragmentFactory.Type.DISCOVER_PHONE;
        if (Utilities.isTablet(getContext())) {
            discoverType = FragmentFactory.Type.DISCOVER;
        }
        //discover
        addEntryFromResource(groupA, R.string.discover, "discover",
                Action.ACTION_FRAGMENT, discoverType, true, null, R.drawable.ic_menu_discover);

        //course header
        final int courseGroupIndex = groups.size();
        // courseGroupIndex is groups.size() taken just before this call, so it is the position the
        // course header takes; it is used below to drop the header when no course entries were
        // added.
        final ArrayList<MenuEntry> groupB = addGroupFromResource(R.string.my_courses, true, R.drawable.ic_menu_mycourses, isLoggedIn);

            /*
             * Assignments
             */
        if (Persona.hasEnterpriseOrCampus(getContext())) {
            Bundle args = new Bundle();
            addEntryFromResource(groupB, R.string.assignments, "assignments",
                    Action.ACTION_FRAGMENT, FragmentFactory.Type.ASSIGNMENTS, true, args, 0);
        }
            /*
             * Playlists
             * visible: logged out or with queue access
             */
        if (!session.isLoggedIn() || Persona.hasQueueAccess(getContext(), false)) {
            // Playlists and course history are also listed for logged-out users, but the enabled
            // argument comes from the access check itself, so a user without access sees the entry
            // passed as disabled.
            addEntryFromResource(groupB, R.string.playlists, "playlists",
                    Action.ACTION_FRAGMENT, FragmentFactory.Type.PLAYLISTS, Persona.hasQueueAccess(getContext(), false), null, 0);
        }

            /*
             * Course history
             * visible: logged out or with course history access
             */
        if (!session.isLoggedIn() || Persona.hasCourseHistory(getContext())) {
            // History
            addEntryFromResource(groupB, R.string.course_history, "course history",
                    Action.ACTION_FRAGMENT, FragmentFactory.Type.HISTORY, Persona.hasCourseHistory(getContext()), null, 0);
        }

        // A logged-in user who cannot view any course gets a special downloads row. It is built
        // with the TYPE_SIGNUP constructor and then its entryType is switched to
        // TYPE_DOWNLOADS_NO_ACCESS, so the adapter inflates the no-access layout for it. Everyone
        // else gets a normal downloads fragment entry, enabled by canViewAnyCourse.
        if (isLoggedIn && !Persona.canViewAnyCourse(getContext())) {
            //check downloads
            EntryType entryType = EntryType.TYPE_DOWNLOADS_NO_ACCESS;
            Action action = Action.ACTION_DOWNLOADS_NO_ACCESS;
            final String title = getContext().getString(R.string.downloaded_courses);
            final String googleAnalyticsName = getContext().getString(R.string.downloaded_courses);
            final MenuEntry entry = new MenuEntry(TYPE_SIGNUP);
            entry.entryType = entryType;
            entry.name = title;
            entry.googleAnalyticsName = googleAnalyticsName;
            entry.action = action;
            entry.isEnabled = true;
            groupB.add(entry);
        } else {
            // downloads
            addEntryFromResource(groupB, R.string.downloaded_courses, "downloads",
                    Action.ACTION_FRAGMENT, FragmentFactory.Type.DOWNLOADED_COURSES, Persona.canViewAnyCourse(getContext()), null, 0);
        }

        if (groupB.size() == 0) {
            // Removes the course header by its recorded position, so an empty header is not shown.
            groups.remove(courseGroupIndex);
        }

        //create group
        final ArrayList<MenuEntry> groupD = addGroupFromResource(R.string.separator, false, 0, true);

        //add separator
        groupD.add(new MenuEntry(TYPE_SEPARATOR));

        //Logout
        if (isLoggedIn) {
            // Logout appears only when logged in; contact and settings are always added after it.
            addEntryFromResource(groupD, R.string.logout, "logout",
                    Action.ACTION_LOGOUT, null, true, null, R.drawable.ic_menu_logout);
        }

        //contact entry
        addEntryFromResource(groupD, R.string.contact, "contact",
                Action.ACTION_CONTACT, null, true, null, R.drawable.ic_menu_contact
        );

        //Settings
        addEntryFromResource(groupD, R.string.settings, "settings",
                Action.ACTION_SETTINGS, null, true, null, R.drawable.ic_menu_settings);

        //set groups
        adapter.setGroups(groups);
        //notify set data change
        adapter.notifyDataSetChanged();
        // Runs after the groups are set, so the offline state replaces the enabled flags chosen
        // while the entries were built; setOfflineMode notifies the adapter again.
        setOfflineMode(session.offline);
        // restoreGroupStates is posted rather than called, so it runs on a later pass of the UI
        // thread's message queue, after the list has handled the data change above.
        post(new Runnable() {
            @Override
            public void run() {
                restoreGroupStates();
            }
        });
    }

    @Override
    public final boolean isEntrySelected(MenuEntry entry) {
        //no selected entries in the main menu
        return false;
    }

    /**
     * Walks every child of every group and sets isEnabled. Logout, settings, contact and
     * debug-settings entries are always enabled, downloaded-courses entries follow their own rule,
     * and everything else is enabled only when online.
     */
    public void setOfflineMode(boolean isOffline) {
        for (ExpandableArrayListAdapter.Group<MenuEntry> group : groups) {
            for (MenuEntry me : group.getChildren()) {
                if (
                        !me.action.equals(Action.ACTION_LOGOUT) &&
                                !me.action.equals(Action.ACTION_SETTINGS) &&
                                !me.action.equals(Action.ACTION_CONTACT) &&
                                !me.action.equals(Action.ACTION_DEBUG_SETTINGS)
                ) {
                    if (me.fragmentType != null) {
                        if (me.fragmentType == FragmentFactory.Type.DOWNLOADED_COURSES) {
                            boolean isLoggedIn = App.getApp(getContext()).appComponent.session().isLoggedIn();
                            // Downloads are disabled when offline while logged out, or when the
                            // persona cannot view any course and the entry has access set. For
                            // example, offline, logged in and canViewAnyCourse true gives !(false
                            // || false), which is enabled, so a signed-in user keeps downloads
                            // while offline.
                            me.isEnabled = !((isOffline && !isLoggedIn) || (!Persona.canViewAnyCourse(getContext()) && me.hasAccess));
                        } else {
                            me.isEnabled = !isOffline;
                        }
                    } else {
                        me.isEnabled = !isOffline;
                    }
                } else {
                    me.isEnabled = true;
                }
            }
        }
        // Redraws the list so the new enabled states show, including when this is called outside
        // refreshMenu.
        adapter.notifyDataSetChanged();
    }
}
