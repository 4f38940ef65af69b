package com.obsalia.browse;

import com.obsalia.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.Category;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.widgets.CustomViewPager;

/**
 * Hosts the browse tabs. showDocumentaries picks between the four-tab subjects pager and the
 * two-tab software pager.
 */
public class BrowseSubjectsFragment extends BaseFragment {

    protected FragmentStatePagerAdapter pagerAdapter;

    protected String orderBy;
    protected String sortDir;

    public Category mainCategory;
    protected Category subCategory;
	public boolean showDocumentaries = true;
	
    @InjectView(R.id.viewPager) CustomViewPager viewPager;
	@InjectView(R.id.pageIndicator) PagerSlidingTabStrip pageIndicator;

	@Override
	public String getPageKey() {
		return "subjects";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mainCategory = (Category) getArguments().getParcelable("category");
			orderBy = getArguments().getString("orderBy");
			sortDir = getArguments().getString("sortDir");
			showDocumentaries = getArguments().getBoolean("showDocumentaries", true);
		}
		
		// Saved state is read after the arguments, so a restored fragment keeps its saved values
		// over the launch arguments. Both default showDocumentaries to true when the key is
		// absent.
		if (savedInstanceState != null) {
			mainCategory = savedInstanceState.getParcelable("mainCategory");
			orderBy = savedInstanceState.getString("orderBy");
			sortDir = savedInstanceState.getString("sortDir");
			showDocumentaries = savedInstanceState.getBoolean("showDocumentaries", true);
		}

		handleTitle = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_subjects, container, false);
		ButterKnife.inject(this, view);

        // The More tab of the subjects pager pairs this default category with mainCategory.
        subCategory = CategoriesDB.getInstance().getCategoryById(CategoriesMapper.getDefaultCategoryId());
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((BaseActivity) getActivity()).setAlternateBackground();
        ((BaseActivity) getActivity()).hideOverlay();

		// The adapter is built only once per fragment instance, so a later change to
		// showDocumentaries does not swap pagers.
		if (pagerAdapter == null) {
			if (showDocumentaries) {
			    pagerAdapter = new BrowseSubjectsFragment$BrowseSubjectsPagerAdapter(this, getChildFragmentManager());
			} else {
				pagerAdapter = new BrowseSubjectsFragment$BrowseSoftwarePagerAdapter(this, getChildFragmentManager());
			}
		}

		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		viewPager.setHorizontalScrollBarEnabled(false);

		// Index 1 is the Popular tab of the subjects pager. This runs on every call, even when the
		// adapter already existed, so the pager always lands on Popular without animation.
		if (showDocumentaries) {
            viewPager.setCurrentItem(1, false);
        }
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);

		// Keys must match those read back in the restore branch. The category is saved as
		// mainCategory, not category.
		out.putString("orderBy", orderBy);
		out.putString("sortDir", sortDir);
		out.putParcelable("mainCategory", mainCategory);
		out.putBoolean("showDocumentaries", showDocumentaries);
	}
}
