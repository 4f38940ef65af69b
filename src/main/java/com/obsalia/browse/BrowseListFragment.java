/*
 * Lists categories in a recycler view and passes the chosen one on to the rest of the app.
 * loadData picks one of three queries on categoryType and currentCategory, wraps each result as a
 * type 1 row, adds type 0 header rows when useSections is set, and binds the list; initAdapter
 * chooses the adapter using the same mode checks. A tap goes through onItemSelected to
 * selectCategory, which either posts a sticky CategorySelectedEvent or opens a subtopic screen.
 * State comes from the arguments in onCreate and moves through onSaveInstanceState and
 * restoreState, and a "loadingComplete" broadcast triggers a reload.
 */
package com.obsalia.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.categories.BaseCategoriesAdapter;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.filter.FilterActivity;
import com.obsalia.menu.FilterMenu;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.Utilities;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Category list showing subcategories, software categories or top-level topics, depending on
 * categoryType and currentCategory. On tablets a tap posts CategorySelectedEvent to the detail
 * pane; otherwise it opens a subtopic screen.
 */
public class BrowseListFragment extends BaseRecyclerListFragment {

	/**
	 * Filled by BrowseListFragment$$ViewInjector when onCreateView calls ButterKnife.inject.
	 */
	@InjectView(R.id.loading_bar) protected ProgressBar loadingBar;
	@InjectView(R.id.list_view) protected BaseRecyclerView listView;

	/**
	 * Parent category whose children are listed, or null for a top-level list; read from the
	 * "category" argument but saved under "currentCategory".
	 */
	private Category currentCategory;
	/**
	 * Category types that choose the mode; it must be non-null before isSubcategoryMode,
	 * isSoftwareMode or loadData run, or they throw NullPointerException.
	 */
	private IntSet categoryType;
	/**
	 * First visible row to scroll back to; restoreState scrolls one row past it when it is
	 * non-zero.
	 */
	int scrolledPosition;
	BaseCategoriesAdapter categoriesAdapter;
	private BroadcastReceiver receiver;
	private boolean openCoursesInActivity = false;
	/**
	 * Set by restoreState, and read by onItemsLoaded so that it skips the automatic first-category
	 * selection after a restore.
	 */
	private boolean restoredState = false;
	/**
	 * Cleared by initAdapter in subcategory mode, and loadData then binds the plain rows without
	 * headers.
	 */
	private boolean useSections = true;
	protected boolean hideBackground = false;

	@Override
	public final void onItemClick(View view, int position, ModelBase model) {
		onItemSelected(position);
	}

	@Override
	public final void onItemClick(View view, int position, Object object) {
		onItemSelected(position);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Arguments are read only on first creation; after recreation the same fields come from
		// restoreState under its own keys.
		if (savedInstanceState == null) {
			if (getArguments() != null) {
				currentCategory = getArguments().getParcelable("category");
				categoryType = getArguments().getParcelable("categoryType");
				scrolledPosition = getArguments().getInt("scrolledPosition");
				openCoursesInActivity = getArguments().getBoolean("openCoursesInActivity");
				hideBackground = getArguments().getBoolean("hideBackground");
			}
		}

		// Any "loadingComplete" broadcast reloads the list, which covers categories that were
		// still loading when the fragment appeared.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				loadData();
			}
		};

		// Registered here and unregistered in onDestroy; both calls must stay paired, or the
		// receiver leaks or the unregister call throws.
		getActivity().registerReceiver(receiver, new IntentFilter("loadingComplete"));

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_browse_list_viewholder, container, false);
		// Must run before listView or loadingBar are used, because it is what assigns both fields.
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (hideBackground && getView() != null) {
			View v = getView().findViewById(R.id.list_root);
			// The list_root lookup is guarded, so a layout without that view is left as it is.
			if (v != null) v.setBackgroundColor(Color.TRANSPARENT);
		}
		// Until the settings report categories loaded, the loading bar stays up; the broadcast
		// receiver later reloads the data.
		if (Settings.get().areCategoriesLoaded()) {
			showContent();
		} else {
			showLoading();
		}
		applyDivider(getContext(), listView);
	}

	@Override
	public final void onDestroy() {
		// Uses getActivity, so this expects the fragment to still be attached to its activity
		// here.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("currentCategory", currentCategory);
		outState.putParcelable("categoryType", categoryType);
		// With no view left, 0 is saved, and restoreState then scrolls to selectedPosition
		// instead.
		outState.putInt("scrolledPosition",
				listView != null ? listView.getFirstVisiblePosition() : 0);
		outState.putBoolean("openCoursesInActivity", openCoursesInActivity);
		outState.putBoolean("hideBackground", hideBackground);
		outState.putBoolean("useSections", useSections);
	}

	/**
	 * Runs the automatic selection only when Utilities.isPhone is true and openCoursesInActivity
	 * is false; other configurations just bind the results.
	 */
	@Override
	public final void onItemsLoaded(@Nullable ArrayList results) {
		// results may be null; the tablet-side selection below still runs.
		if (results != null) {
			super.onItemsLoaded(results);
		}

		// On tablets the first row of type 1 (skipping section headers of type 0) is selected,
		// unless state was restored, so the detail pane gets a category at once.
		if (Utilities.isPhone(getActivity()) && !openCoursesInActivity) {
			// With useSections off, or when no row has type 1, index stays 0; for example, rows
			// [header, Audio, Business] give index 1.
			int index = 0;
			if (!restoredState) {
				if (useSections) {
					List<ListItem> listItems = categoriesAdapter.getItems();
					for (int i = 0; i < listItems.size(); ++i) {
						if (listItems.get(i).getType() == 1) {
							index = selectedPosition = i;
							break;
						}
					}
				}
				selectCategory(index);
			}
			// Runs even after a restore, where index is still 0, so row 0 is then marked selected.
			categoriesAdapter.setItemSelected(index, true);
		}
	}

	private void selectCategory(int index) {
		// Skips an index past the end and header rows of type 0, so a tap on a header does
		// nothing.
		if (categoriesAdapter.getItemCount() > index && categoriesAdapter.getItem(index).getType() != 0) {
			Category category = (Category) categoriesAdapter.getItem(index).getObject();
			Session.get().errorCount = category.ID;
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof FilterActivity) {
				// Inside a FilterActivity, the menu's selected entry and Session.menuEntries are
				// cleared before buildMenu, so the menu is rebuilt for the new category.
				FilterMenu filterMenu = ((FilterActivity) activity).filterMenu;
				if (filterMenu != null) {
					filterMenu.selectedFilterEntry = null;
					Session.get().menuEntries = null;
					filterMenu.getContext();
					filterMenu.buildMenu();
				}
			}
			selectedPosition = index;
			categoriesAdapter.setItemSelected(index, true);
			// On tablets with openCoursesInActivity false, the detail pane follows by event;
			// otherwise the row is unselected again and the subtopic opens in its own screen.
			if (Utilities.isPhone(getActivity()) && !openCoursesInActivity) {
				// Sticky, so a BrowseDetailFragment created later can still read it in
				// restoreState.
				EventBus.getDefault().postSticky(new BrowseEvents.CategorySelectedEvent(category));
			} else {
				categoriesAdapter.setItemSelected(index, false);
				// Marked unselected first, because the category opens in a separate screen and no
				// row stays highlighted in this list.
				Activities.openBrowseSubtopic(getActivity(), category);
			}
		}
	}

	/**
	 * Writes Session.retryCount with a category type constant in every branch except the one with
	 * no query, and replaces categoryType in topic mode.
	 */
	@Override
	public final void loadData() {
		ArrayList<Category> flatCategoryList = new ArrayList<>();
		ArrayList<ListItem> popularProductsList = new ArrayList<>();

		if (isSubcategoryMode()) {
			// In subcategory mode we have only subcategories for selected category
			flatCategoryList = (ArrayList<Category>) CategoriesDB.getInstance().getCategories(null,
					currentCategory.ID, "name", "asc");
			Session.get().retryCount = Category.INTERNAL_CATEGORY_TYPE_ALL_SUBJECTS;
		} else if (isSoftwareMode()) {
			// Top level categories for software mode
			if (currentCategory != null) {
				flatCategoryList = CategoriesDB.getInstance()
						.getAllSoftwareCategories(currentCategory.ID);
			} else {
				flatCategoryList = (ArrayList<Category>) CategoriesDB.getInstance().getCategories(
						categoryType, 0, "name", "asc");
			}
			// For phones and other small screen devices add row of popular products
			if (!Utilities.isPhone(getActivity()) && currentCategory != null) {
				ArrayList<Category> popularProducts = CategoriesDB.getInstance()
						.getPopularCategories(currentCategory.ID, 4, 4);
				for (Category category : popularProducts) {
					popularProductsList.add(new ListItem(category, 2));
				}
			}
			Session.get().retryCount = Category.INTERNAL_CATEGORY_TYPE_ALL_SOFTWARE;
		} else if (!categoryType.containsOneOf(1, 2) || currentCategory != null) {
		} else {
			// Top level category for topic mode
			Session.get().retryCount = Category.INTERNAL_CATEGORY_TYPE_ALL_SUBJECTS;
			// Widening to {1, 2} makes isSubcategoryMode and isSoftwareMode false from now on, so
			// getDisplayKey returns "browse_list".
			categoryType = new IntSet(1, 2);
			// Topic mode queries categories of types 1 and 2 across all parents.
			flatCategoryList = (ArrayList<Category>) CategoriesDB.getInstance().getCategories(
					categoryType, -1, "name", "asc", false, false);
			ArrayList<Category> categories = new ArrayList<>();

			for (Category category : flatCategoryList) {
				boolean has = false;
				// Keeps the first category for each ID; the check scans every kept category, so it
				// is quadratic in the number of results.
				for (Category catLastsAdded : categories) {
					if (catLastsAdded.ID == category.ID) {
						has = true;
					}
				}
				if (!has) {
					categories.add(category);
				}
			}
			flatCategoryList = categories;

			// Case-insensitive order by display name, which keeps buildSectionedList headers
			// together; for example, "apps", "Audio", "Business" gives headers A and B.
			Collections.sort(flatCategoryList, new Comparator() {
				public int compare(Object o1, Object o2) {
					Category category1 = (Category) o1;
					Category category2 = (Category) o2;
					String name1 = category1.getTitleDisplayName();
					String name2 = category2.getTitleDisplayName();
					return name1.compareToIgnoreCase(name2);
				}
			});
		}

		// When no branch ran a query, flatCategoryList stays empty, and the list shows only the
		// all-products header or nothing.
		ArrayList<ListItem> mainList = new ArrayList<>();
		for (Category category : flatCategoryList) {
			mainList.add(new ListItem(category, 1));
		}
		if (useSections) {
			// Phones get a flat list under at most two headers: popular products (only when there
			// are any), then all products.
			if (!Utilities.isPhone(getActivity())) {
				ArrayList<ListItem> tabletItems = new ArrayList<>();
				if (!popularProductsList.isEmpty()) {
					tabletItems.add(new ListItem(new SimpleListItem(
							getActivity().getString(R.string.label_popular_products)), 0));
					for (ListItem item : popularProductsList) {
						tabletItems.add(item);
					}
				}
				tabletItems.add(new ListItem(new SimpleListItem(
						getActivity().getString(R.string.label_allproducts)), 0));
				tabletItems.addAll(mainList);

				// Header rows get type 0: a popular-products header only when popular items exist,
				// then an all-products header before the main rows.
				items = tabletItems;
			} else {
				// Phone layouts get letter headers built from the row order produced above.
				items = buildSectionedList(mainList);
			}
		} else {
			items = mainList;
		}
		// Binds through the inherited items field, which restoreState checks before restoring the
		// selection.
		bindItems(items);
	}

	/**
	 * Inserting section headers in flat unsorted list of Categories
	 * @param list unsorted list of Categories
	 * @return list with additional section headers
	 */
	private ArrayList<ListItem> buildSectionedList(ArrayList<ListItem> list) {
		HashMap<String, Integer> mapIndex = new HashMap<>();
		int size = list.size();
		ArrayList<ListItem> sectionedList = new ArrayList<>();
		for (int i = 0; i < size; ++i) {
			Category category = (Category) list.get(i).getObject();
			// Rows with no Category are dropped from the result, with no header.
			if (category == null) {
				continue;
			}
			String label;
			if (category == null) {
				label = "#";
			} else {
				String name = category.getTitleDisplayName();
				if (name == null || name.length() == 0) {
					label = "#";
				} else {
					// CATEGORY_ACTION_ALL rows go under the label_new header whatever their name
					// is.
					if (category.Action == Category.CATEGORY_ACTION_ALL) {
						label = getActivity().getString(R.string.label_new);
					} else {
						// First character only, uppercased in the US locale: "adobe" gives "A",
						// "3D" or an empty name gives "#".
						char ch = name.subSequence(0, 1).charAt(0);
						if (Character.isLetter(ch)) {
							label = String.valueOf(ch).toUpperCase(Locale.US);
						} else {
							label = "#";
						}
					}
				}
			}
			// A header is added only the first time its label appears; in an unsorted list, a
			// label that comes back later gets no second header.
			if (!mapIndex.containsKey(label)) {
				mapIndex.put(label, i);
				sectionedList.add(new ListItem(new SimpleListItem(label), 0));
			}
			sectionedList.add(list.get(i));
		}
		return sectionedList;
	}

	private void onItemSelected(int position) {
		selectedPosition = position;
		selectCategory(position);
	}

	private boolean isSubcategoryMode() {
		// Chooses the subcategory query in loadData, BaseCategoriesAdapter with useSections off in
		// initAdapter, and the "topics" page key.
		return categoryType.containsSingle(1) && currentCategory != null;
	}

	private boolean isSoftwareMode() {
		// Checked after isSubcategoryMode wherever both appear, so subcategory mode wins when both
		// would match.
		return categoryType.containsOneOf(4, 3);
	}

	@Override
	public final void restoreState(Bundle state) {
		if (state != null) {
			currentCategory = state.getParcelable("currentCategory");
			categoryType = state.getParcelable("categoryType");
			scrolledPosition = state.getInt("scrolledPosition");
			openCoursesInActivity = state.getBoolean("openCoursesInActivity");
			hideBackground = state.getBoolean("hideBackground");
			// A missing key reads as false, so a bundle saved without "useSections" turns the
			// section headers off.
			useSections = state.getBoolean("useSections");
		}
		if (Utilities.isPhone(getActivity()) && items != null) {
			// Posted to run after pending layout; for example, a saved scrolledPosition of 5
			// scrolls to 6, and 0 scrolls to selectedPosition.
			listView.post(new Runnable() {
				@Override
				public void run() {
					categoriesAdapter.setItemSelected(selectedPosition, true);
					getRecyclerView().scrollToPosition(scrolledPosition != 0 ? scrolledPosition + 1
							: selectedPosition);
				}
			});
		}
		// Set before super.restoreState, so any load that it starts already sees the restored flag
		// in onItemsLoaded.
		restoredState = state != null;
		super.restoreState(state);
	}

	@Override
	public String getPageKey() {
		// Same order as the mode checks in loadData: subcategory mode, then software mode, then
		// the top-level list.
		return isSubcategoryMode() ? "topics" :
			isSoftwareMode() ? "software" : "browse_list";
	}

	@Override
	public final int getTitleRes() {
		return 2131165517;
	}

	@Override
	public final int getEmptyIconRes() {
		return -1;
	}

	@Override
	public final ViewGroup getEmptyContainer() {
		// Looked up in the activity, not in this fragment's view.
		return (ViewGroup) getActivity().findViewById(R.id.list_root);
	}

	@Override
	public final BaseRecyclerView getRecyclerView() {
		return listView;
	}

	@Override
	public final ProgressBar getProgressBar() {
		return loadingBar;
	}

	@Override
	public final void initAdapter() {
		// Builds an adapter only once per view; initViews clears it so that a new view gets a new
		// adapter.
		if (categoriesAdapter == null) {
			if (isSubcategoryMode()) {
				categoriesAdapter = new BaseCategoriesAdapter(getActivity());
				// Subcategory lists are bound without headers, because loadData reads this flag.
				useSections = false;
			} else if (isSoftwareMode()) {
				// Tablets get the sectioned adapter, smaller screens SoftwarePhoneAdapter.
				if (Utilities.isPhone(getActivity())) {
					categoriesAdapter = new SectionedCategoriesAdapter(getActivity());
				} else {
					categoriesAdapter = new SoftwarePhoneAdapter(getActivity());
				}
			} else if (categoryType.containsOneOf(1, 2) && currentCategory == null) {
				categoriesAdapter = new SectionedCategoriesAdapter(getActivity());
			} else {
				categoriesAdapter = new SectionedCategoriesAdapter(getActivity());
			}
			// Needs listView already injected by onCreateView.
			listView.setAdapter(categoriesAdapter);
		}
	}

	@NonNull
	@Override
	public final RecyclerViewAdapter getAdapter() {
		return categoriesAdapter;
	}

	@Override
	public final void initViews() {
		// Dropping the old adapter makes the next initAdapter call build one for the current mode
		// and view.
		categoriesAdapter = null;
	}

}
