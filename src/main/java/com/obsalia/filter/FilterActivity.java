/*
 * Base for screens whose filter menu sits in a side drawer. setContentView binds the optional
 * views, keeps the drawer locked closed and registers a drawer listener; initFilterMenu later
 * unlocks the drawer and builds the menu. While the drawer moves, the action bar items are hidden
 * and restored through hiddenItemIds and the menu captured in onPrepareOptionsMenu, and the open
 * state is kept in Session.get().drawerOpen. Menu selections leave this class as FilterEvents on
 * the default EventBus.
 */
package com.obsalia.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.menu.BaseMenu;
import com.obsalia.menu.FilterMenu;
import com.obsalia.infra.model.MenuEntry;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public abstract class FilterActivity extends BaseActivity {

	@InjectView @Optional public FilterMenu filterMenu;
	@InjectView @Optional public DrawerLayout drawerLayout;

	private Menu optionsMenu;
	/**
	 * Ids of the action items this class hid. Only these are made visible again, so an item that
	 * was already invisible before hiding stays hidden.
	 */
	public final ArrayList<Integer> hiddenItemIds = new ArrayList<>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContentView(int resource) {
		super.setContentView(resource);
		// Binding must come first, because the lock mode call and the listener below use the bound
		// fields.
		ButterKnife.inject(this);
        updateDrawerLockMode();

		// While opening, drawerOpen is still false, so a slide hides the items; while closing it
		// is true, so a slide restores them. At offset 0 with items still hidden, as when a drag
		// returns to closed without the drawer opening, the argument becomes drawerOpen, which is
		// false, and the items come back.
		if(drawerLayout != null) drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			// Drawer state changed.
			@Override public final void onDrawerStateChanged(int newState) {}
			// Drawer slid.
			@Override public final void onDrawerSlide(View drawerView, float slideOffset) {
				// Session.get().drawerOpen is true between drawer open and close. While sliding,
				// the items are hidden when it is false and restored when it is true. That is
				// inverted when the offset is 0 and items are already hidden.
				setMenuItemsHidden(slideOffset == 0 && hiddenItemIds != null && hiddenItemIds.size() != 0 ? Session.get().drawerOpen : !Session.get().drawerOpen);
			}

			// Drawer opened.
			@Override
			public final void onDrawerOpened(View pDrawerView) {
				Session.get().drawerOpen = true;
				// The menu's selection is cleared each time the drawer opens.
				if(filterMenu != null)
					filterMenu.clearSelectedEntry();
				setMenuItemsHidden(true);
			}

			// Drawer closed.
			@Override
			public final void onDrawerClosed(View drawerView) {
				Session.get().drawerOpen = false;
				if(filterMenu != null)
					filterMenu.refreshMenu();
				setMenuItemsHidden(false);
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Kept so setMenuItemsHidden can reach the items. This must have run before that method is
		// first called.
		optionsMenu = menu;
		return true;
	}

	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(filterMenu != null && savedInstanceState.containsKey("selectedFilter")) {
			filterMenu.setSelectedEntry((MenuEntry) savedInstanceState.getParcelable("selectedFilter"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The entry is stored under the same key that onRestoreInstanceState reads back.
		if(filterMenu != null) outState.putParcelable("selectedFilter", filterMenu.getSelectedEntry());
		super.onSaveInstanceState(outState);
	}

	/**
	 * A true argument hides every visible item and records its id; false shows the recorded items
	 * that are still in the menu and empties the list. A second true in a row records nothing,
	 * since those items are already invisible.
	 */
	public final void setMenuItemsHidden(boolean show) {
		if(show) {
			for(int i = 0; i < optionsMenu.size(); i++) {
				MenuItem item = optionsMenu.getItem(i);
				if(item.isVisible()) {
					hiddenItemIds.add(item.getItemId());
					item.setVisible(false);
				}
			}
		} else {
			for(int i = 0; i < hiddenItemIds.size(); i++) {
				MenuItem item = optionsMenu.findItem(hiddenItemIds.get(i));
				if(item != null) item.setVisible(true);
			}
			hiddenItemIds.clear();
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The filter action toggles the drawer and consumes the event.
		if(item.getItemId() == R.id.action_filter) {
			if(drawerLayout.isDrawerOpen(filterMenu)) closeFilterMenu();
			else openFilterMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The flag lives in Session.get() rather than in this activity, so it is reset when the
		// activity stops.
		Session.get().drawerOpen = false;
	}

	@Override
	public void onDestroy() {
		// Detaches the menu listener, an inner object of this activity, before the activity is
		// destroyed.
		if(filterMenu != null) filterMenu.clearMenuListener();
		super.onDestroy();
	}

	public final void initFilterMenu(int pSort, int pLevel) {
		// Does nothing unless both views were bound. pSort and pLevel pass straight to buildMenu.
		if(drawerLayout!=null && filterMenu != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, filterMenu);
			filterMenu.buildMenu(pSort, pLevel);
			filterMenu.setMenuListener(new BaseMenu.MenuListener() {
				public final void onEntrySelected(MenuEntry entry) {
					BrowseEvents.FilterEvent e = new BrowseEvents.FilterEvent(entry.arguments);
					EventBus.getDefault().post(e);
				}

				@Override
				public final void onSelectionChanged() {
					closeFilterMenu();
				}
			});
		}
	}

	public final void updateDrawerLockMode() {
		// Locks the drawer closed only when its current lock mode equals STATE_IDLE;
		// initFilterMenu unlocks it again.
		if(drawerLayout!=null && filterMenu != null && drawerLayout.getDrawerLockMode(filterMenu) ==  DrawerLayout.STATE_IDLE) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, filterMenu);
		}
	}

	private void openFilterMenu() {
		drawerLayout.openDrawer(filterMenu);
		LinkedInTracker.getInstance().trackDisplay(filterMenu);
	}

	public final void closeFilterMenu() {
		drawerLayout.closeDrawer(filterMenu);
	}

	/**
	 * EventBus calls this on the main thread for each OpenFilterMenuEvent, by its method-name
	 * convention, while this object is registered.
	 */
	public void onEventMainThread(BrowseEvents.OpenFilterMenuEvent event) {
		openFilterMenu();
	}
}
