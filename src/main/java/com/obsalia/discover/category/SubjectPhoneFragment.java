/*
 * Shows the subject categories in a phone grid inside the shared endless-list fragment, reading
 * them from the local CategoriesDB rather than the network. If categories have not been stored
 * yet, loadData shows the loading state. Otherwise it binds the stored list with an added All
 * Courses entry at its front. A receiver registered in onCreate and removed in onDestroy calls
 * loadData again when a loadingComplete broadcast arrives, as long as the adapter and view exist.
 * Tapping a row opens the view-more activity for that category.
 */
package com.obsalia.discover.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.list.BaseEndlessListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.SimpleListItem;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.CategoriesDB;

import java.util.ArrayList;
import java.util.List;

public class SubjectPhoneFragment extends BaseEndlessListFragment
{
	private BroadcastReceiver receiver;

	@Override
	public final BaseRecyclerView.BaseRecyclerType getRecyclerType()
	{
		return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.GRID,
		                                             getResources().getInteger(R.integer.grid_category_phone_view_columns),
		                                             true);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		useEndless = true;
		setHasOptionsMenu(true);
		title = getString(R.string.BROWSE_TITLE);
		receiver = new LoadingCompleteReceiver(this);
		// A NullPointerException from registration is logged and swallowed, which leaves the
		// fragment without its reload trigger.
		try {
			getActivity().registerReceiver(receiver, new IntentFilter("loadingComplete"));
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	@LayoutRes
	public final int getLayoutRes()
	{
		return R.layout.discover_category_grid;
	}

	@Override
	public final void onDestroy()
	{
		// Pairs with the registration in onCreate so the receiver does not outlive the fragment.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public final ViewGroup getEmptyContainer()
	{
		if (getView() != null)
			return (ViewGroup) getView().findViewById(R.id.grid_empty_container);

		return null;
	}

	@Override public final int getTitleRes() { return 2131165461; }

	@Override public final int getEmptyIconRes() { return R.drawable.empty_connection; }

	/**
	 * No response handler or listener is supplied, and fetchRemote does nothing; all data comes
	 * from loadData.
	 */
	@Override
	public final BaseResponseHandler<?> createResponseHandler()
	{
		return null;
	}

	@Override
	public final BaseResponseHandler.OnResponseListener<ArrayList<ListItem>> getResponseListener()
	{
		return null;
	}

	@Override
	public final void loadData()
	{
		// Until categories are stored, only the loading state is shown; LoadingCompleteReceiver
		// starts the real load later.
		if (Settings.get().areCategoriesLoaded() == false) {
			showLoading();
		}
		else {
			IntSet filterIn = new IntSet(new int[]{1});
			List<Category> tempRes = CategoriesDB.getInstance().getCategories(filterIn, 0,
			                                                                  "name",
			                                                                  "asc");
			ArrayList<ListItem> resDataList = null;

			// A null or empty query result binds null, not a list holding only the All Courses
			// entry.
			if (tempRes != null && tempRes.size() != 0) {
				List<Category> newRes = new ArrayList<>();
				// A synthetic entry with both IDs set to -1, which sets it apart from stored
				// categories; it is added first, ahead of the queried ones.
				Category category = new Category();
				category.LDCID = -1;
				category.ID = -1;
				category.CategoryTypeID = Category.CATEGORY_TYPE_SUBJECTS;
				category.Name = category.TitleName = App.getInstance().getString(R.string.HEADING_All_Courses);

				newRes.add(category);
				newRes.addAll(tempRes);

				resDataList = new ArrayList<ListItem>();

				for (Category item : newRes) {
					resDataList.add(new ListItem(item));
				}
			}

			bindItems(resDataList);
		}
	}

	@Override
	public final void initAdapter()
	{
		// Creates and attaches the adapter only once; initViews clears the field so a rebuilt view
		// gets a fresh adapter.
		if (adapter == null) {
			adapter = new SubjectListAdapter(getActivity());
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Lets the loading receiver check for an adapter, which is protected in the base class.
	 */
	final boolean hasAdapter()
	{
		return adapter != null;
	}

	private void openCategory(int position)
	{
		// The ListItem at this position must wrap a Category; it is passed as a Parcelable,
		// together with the DISCOVER fragment type, to the view-more activity.
		Category category = (Category) ((ListItem) items.get(position)).getObject();
		Intent intent = new Intent(getActivity(), ActivityFactory.getActivityClass(ActivityFactory.Type.VIEW_MORE));
		Bundle args = new Bundle();

		args.putSerializable("fragmentType", FragmentFactory.Type.DISCOVER);
		args.putParcelable("selectedCategory", category);
		intent.putExtras(args);
		startActivity(intent);
	}

	@Override
	public final void onItemClick(View itemView, int position, ModelBase item)
	{
		openCategory(position);
	}

	@Override
	public String getPageKey()
	{
		return "library";
	}

	@Override
	public final void onItemsLoaded(@Nullable ArrayList resDataList)
	{
		super.onItemsLoaded(resDataList);
		if (adapter != null) {
			// After the base class handles the items, an empty header item is inserted and the
			// whole list is refreshed; this runs only when an adapter exists.
			ListItem headerItem = new ListItem(new SimpleListItem(""));
			getAdapter().addHeader(headerItem, 0, 0);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public final void initViews()
	{
		adapter = null;
	}

	@Override
	public final void fetchRemote()
	{
	}

	/**
	 * Both onItemClick overloads open the same category.
	 */
	@Override
	public final void onItemClick(View itemView, int position, Object item)
	{
		openCategory(position);
	}


	static class LoadingCompleteReceiver extends BroadcastReceiver
	{
		final SubjectPhoneFragment fragment;

		LoadingCompleteReceiver(SubjectPhoneFragment subjectphonefragment)
		{
			super();
			fragment = subjectphonefragment;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Reloads only while the fragment has both an adapter and a view; otherwise the
			// broadcast is ignored.
			if (fragment.hasAdapter() && fragment.getView() != null) {
				fragment.loadData();
			}
		}
	}
}
