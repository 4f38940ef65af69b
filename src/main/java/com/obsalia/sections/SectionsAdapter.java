/*
 * Turns a list of SectionListItem into RecyclerView rows in which each content row is a whole
 * SectionView, plus a header and an optional footer. The content view type picks the section
 * class, and onBindContentViewHolder then configures it from the item. That setup covers title and
 * a "view more" intent carrying fragment type, title, filter flags and category. It also covers
 * background colour, analytics labels, display keys, margins, overlay, click listener and finally
 * the data. One integer resource gives the column count used both when sections are built and when
 * they are set up.
 */
package com.obsalia.sections;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.android.root.R;
import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.dashboard.DownloadedCoursesSectionView;
import com.obsalia.dashboard.FooterDiscoverView;
import com.obsalia.dashboard.LearningStatsSectionView;
import com.obsalia.dashboard.PlaylistSectionView;
import com.obsalia.discover.category.CategoryHeaderPhoneView;
import com.obsalia.discover.category.CategoryHeaderTabletView;
import com.obsalia.discover.category.SubjectHeaderTabletView;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.SectionListItem;

public class SectionsAdapter extends RecyclerViewAdapter<SectionListItem, ViewHolder> {

	private boolean categoryHeaderMode; // to use CategoryHeaderView instead of SubjectHeaderView
	private Category category;

	public SectionsAdapter(@NonNull Context context, boolean categoryHeaderMode, Category category) {
		super(context);
		this.categoryHeaderMode = categoryHeaderMode;
		this.category = category;
	}

	/**
	 * Leaves categoryHeaderMode false and category null, so the header is a subject header and no
	 * category extra is added.
	 */
	public SectionsAdapter(@NonNull Context context) {
		super(context);
	}

	@Override
	public final int getContentViewType(int position) {
		// Each item's own type decides which section class builds its row.
		return items.get(position).getType();
	}

	@Override
	protected final int getFooterViewType(int position) {
		// The footer's type comes from the item that getItemByType finds for "itemTypeFooter".
		return getItemByType(position, "itemTypeFooter").getType();
	}

	@Override
	public final ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
		SectionViewHolder viewHolder;
		ViewGroup view;

		// Category headers pick the tablet or phone view by the tablet flag; the subject header is
		// used on any device and sized to the parent's width.
		if (categoryHeaderMode) {
			if (tablet) {
				view = new CategoryHeaderTabletView(context, category);
			} else {
				view = new CategoryHeaderPhoneView(context, category);
			}
		} else {
			view = new SubjectHeaderTabletView(context);
			((SubjectHeaderTabletView)view).setTileWidth(parent.getWidth());
		}

		// The adapter is passed twice, once as SectionsAdapter and once as the base
		// RecyclerViewAdapter.
		viewHolder = new SectionViewHolder(this, view, this);
		return viewHolder;
	}

	@Override
	public final ViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
		View sectionView;

		// Type 2 gets a course grid in playlist mode; any unlisted type falls back to a plain
		// course grid.
		if (type == 4) {
			sectionView = new DownloadedCoursesSectionView(context);
		} else if (type == 5 || type == 6) {
			sectionView = new PlaylistSectionView(context, parent.getWidth(), getSectionColumns());
        } else if (type == 2) {
            sectionView = new CoursesGridSectionView(context, parent.getWidth(), getSectionColumns(), true);
        } else if (type == 17) {
            sectionView = new LearningStatsSectionView(context);
		} else {
			sectionView = new CoursesGridSectionView(context, parent.getWidth(), getSectionColumns());
		}

        ((SectionView) sectionView).inflateItemViews();
        // Item views are inflated here at creation, before any bind fills them.
        sectionView.setVisibility(View.VISIBLE);

		return new SectionViewHolder(this, sectionView, this);
	}

	@Override
	public final ViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
		SectionViewHolder viewHolder;
		// Any footer type other than 10 gets an empty View.
		View view = new View(context);

		if (type == 10) {
			view = new FooterDiscoverView(context, tablet);
		}

		viewHolder = new SectionViewHolder(this, view, this);
		return viewHolder;
	}

	@Override
	public final void onBindContentViewHolder(ViewHolder holder, int position) {
		SectionViewHolder viewHolder = (SectionViewHolder) holder;
		// The cast holds because every content holder wraps a SectionView built in
		// onCreateContentViewHolder.
		SectionView sectionView = (SectionView) viewHolder.itemView;
		SectionListItem item = getItem(position);
		String title = item.getTitle();
		FragmentFactory.Type targetFragmentType = item.getTargetFragmentType();
		Bundle args = new Bundle();
		args.putSerializable("fragmentType", targetFragmentType);
		args.putString("fragmentTitle", title);
		// disable the filter for all view more sections except the Courses section
		args.putBoolean("disableFilter", (targetFragmentType != FragmentFactory.Type.COURSES));
		// Only RECOMMENDED turns endless loading off; other types leave the key out.
		if (targetFragmentType == FragmentFactory.Type.RECOMMENDED) {
			args.putBoolean("useEndless", false);
		}
		// An id of -1 counts as no category, so the extra is left out.
		if (category != null && category.getId() != -1) {
			args.putParcelable("category", category);
		}
		
		// The bundle's values are copied into the intent extras.
		Intent activities = Activities.createViewMoreIntent(context, targetFragmentType, title);
		activities.putExtras(args);
		// Passes title, intent, column count and the item's row count.
		sectionView.setup(item.getTitle(), activities, getSectionColumns(), item.getNumRows());
		
		// Colour codes 1 to 3 pick their own background, and any other value gets the default one.
		// Only code 2 also sets a text colour list, and only if that resource is non-null.
		switch (item.getSectionBackgroundColor()) {
			case 1:
				sectionView.setBackgroundColor(sectionView.getResources().getColor(2131558597));
				break;
			case 2:
				sectionView.setBackgroundColor(sectionView.getResources().getColor(2131558593));

				ColorStateList colorStateList = sectionView.getResources().getColorStateList(2131558652);
				if (colorStateList != null) {
					sectionView.setTextColor(colorStateList);
				}
				break;
			case 3:
				sectionView.setBackgroundColor(sectionView.getResources().getColor(2131558596));
				break;
			default:
				sectionView.setBackgroundColor(sectionView.getResources().getColor(2131558595));
				break;
		}
		
		String gaCategory = item.getGACategory();
		String gaAction = item.getGAAction();
		
		// These labels gate the "open" and "playlist" events the section views log.
		sectionView.analyticsCategory = gaCategory;
		sectionView.analyticsAction = gaAction;
		
		String linkedInParentKey = item.getLinkedInParentKey();
		sectionView.setLinkedInDisplayKey(item.getLinkedInPageKey());
		sectionView.setLinkedInParentDisplayKey(linkedInParentKey);
		sectionView.setTopMarginVisibility(item.isTopMarginVisible());
		// A drawable id is applied only when positive; 0 or less leaves it unset.
		if (item.getItemBackgroundDrawable() > 0) {
			sectionView.setItemBackgroundDrawable(item.getItemBackgroundDrawable());
		}
		// Only turns the image margin off; true leaves the view's margin as it is.
		if (!item.isUseItemImageMargin()) {
			sectionView.setItemImageMargin(0);
		}
		if (item.getImageOverLay() != null) {
			sectionView.setImageOverlay(item.getImageOverLay());
		}
		if (item.getOnSectionItemClickListener() != null) {
			sectionView.setOnSectionItemClickListener(item.getOnSectionItemClickListener());
		}
		// Data is set last, after every setting that affects how items are bound.
		sectionView.setData(item.getData());
	}

	/** get the number of columns for the {@link SectionView} from the resources */
	private static int getSectionColumns() {
		// Read from an integer resource, so the count can differ by device configuration.
		return App.getInstance().getResources().getInteger(R.integer.grid_section_view_pimary_columns);
	}

	public static class SectionViewHolder extends BaseViewHolder {

		/**
		 * A typed reference to the adapter, kept alongside the base one passed to super.
		 */
		final SectionsAdapter adapter;

		public SectionViewHolder(SectionsAdapter adapter, @NonNull View view, @NonNull RecyclerViewAdapter adapter1) {
			super(view, adapter1);
			this.adapter = adapter;
		}
	}
}
