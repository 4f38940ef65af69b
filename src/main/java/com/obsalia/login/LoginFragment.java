/*
 * Shows the login screen as a two-page pager: individual login at position 0, and organization
 * login at 1 (the V2B version in v2b builds). The pager's count and titles come from pageTitles,
 * so the list must be filled before the adapter is attached. The selected page is saved in
 * onSaveInstanceState and restored in onActivityCreated, which runs after onCreateView has set the
 * adapter.
 */
package com.obsalia.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.v2b.login.V2BOrganizationLoginFragment;

import java.util.ArrayList;

public class LoginFragment extends BaseFragment
{
	@InjectView ViewPager viewPager;
	@InjectView @Optional PagerSlidingTabStrip pageIndicator;
	protected int currentPage = 0;
	protected ArrayList<String> pageTitles;
	protected LoginPagerAdapter pagerAdapter;

	/**
	 * Uses the child fragment manager, so page fragments belong to this fragment and are created
	 * again through getItem after state is dropped.
	 */
	class LoginPagerAdapter extends FragmentStatePagerAdapter
	{
		public LoginPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override public final Fragment getItem(int position)
		{
			BaseFragment frag;
			switch (position)
			{
				// Position 1 is organization login; 0 and any other position give individual
				// login.
				case 1:
					frag = (BuildSettings.isV2bBuild() ? new V2BOrganizationLoginFragment() : new OrganizationLoginFragment());
					break;
				case 0:
				default:
					frag = new IndividualLoginFragment();
					break;
			}
			return frag;
		}
		@Override public final int getCount()
		{
			// pageTitles is built in onCreateView, so the adapter depends on that list existing
			// before it is used.
			return pageTitles.size();
		}
		@Override public final CharSequence getPageTitle(int position)
		{
			return pageTitles.get(position);
		}
	}

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.title = getString(R.string.Login);
	}

	@Override public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		ButterKnife.inject(this, view);

		pageTitles = new ArrayList<>();
		pageTitles.add(0, getString(R.string.loginPageTitle_individual));
		pageTitles.add(1, getString(R.string.loginPageTitle_organization));
		pagerAdapter = new LoginPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		if (pageIndicator != null)
		{
			pageIndicator.setAllCaps(false);
			// Tabs stretch to fill the width on phones and in landscape. Portrait tablets keep
			// natural widths with 32dp side padding instead.
			pageIndicator.setShouldExpand(!Utilities.isPhone(getActivity()) || Utilities.isLandscape(getActivity()));
			// setShouldExpand is true for every tablet and for a phone in landscape. Only a phone
			// in portrait gets false, and with it the 32dp side padding.
			if (Utilities.isPhone(getActivity()) && !Utilities.isLandscape(getActivity()))
			{
				pageIndicator.setTabPaddingLeftRight(Utilities.dpToPx(32.0F));
			}
			pageIndicator.setViewPager(viewPager);
		}
		return view;
	}
	@Override public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// currentPage defaults to 0 on a first start; after recreation it takes the saved index.
		if (savedInstanceState != null) { currentPage = savedInstanceState.getInt("currentPage"); }
		if (viewPager != null) { viewPager.setCurrentItem(currentPage); }
	}
	@Override public final void onResume()
	{
		super.onResume();
		AnalyticsTracker.getInstance().trackView("/login/");
	}
	@Override public final void onPause()
	{
		super.onPause();
		AnalyticsTracker.getInstance().clearCustomDimension();
	}
	// Skip the release while the activity is changing configurations
	@Override protected final void releaseWebClient()
	{
		Activity activity = getActivity();
		// A null activity also releases the client; only a live activity that is changing
		// configurations keeps it.
		if (activity == null || !activity.isChangingConfigurations())
		{
			super.releaseWebClient();
		}
	}
	//<editor-fold desc="Save Instance State">
	@Override public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The live pager position is read at save time because currentPage is not updated when the
		// user swipes.
		if (viewPager != null) { currentPage = viewPager.getCurrentItem(); }
		outState.putInt("currentPage", currentPage);
	}
	//</editor-fold>
	public String getDisplayKey()
	{
		return "login";
	}
}
