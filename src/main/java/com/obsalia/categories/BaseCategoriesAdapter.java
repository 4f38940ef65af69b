/*
 * Shows category items in a RecyclerView. Each list item wraps a Category, which is bound into a
 * cell with a title and a count, and the item's own type becomes its view type. initialize turns
 * on selection when the inherited tablet flag is set, and binding calls applyActivated for every
 * row. View holders get their views through ButterKnife injection when they are built.
 */
package com.obsalia.categories;

import android.content.Context;
import com.obsalia.infra.widgets.images.AspectRatioImage;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import butterknife.Optional;
import butterknife.InjectView;
import butterknife.ButterKnife;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.ListItem;

public class BaseCategoriesAdapter extends RecyclerViewAdapter<ListItem, BaseCategoriesAdapter.CategoriesViewHolder>
{
	//----------------------------------...oooOO0OOooo...----------------------------------//

	public BaseCategoriesAdapter(@NonNull Context context)
	{
		super(context);
	}



	@Override
	public final void initialize(@NonNull Context context)
	{
		super.initialize(context);

		// On non-tablets selectionEnabled keeps whatever value the base class gave it.
		if (tablet)
			selectionEnabled = true;
	}



	@Override
	public CategoriesViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.cell_categories, parent, false);
		return new CategoriesViewHolder(this, view);
	}



	@Override
	public void onBindContentViewHolder(CategoriesViewHolder holder, int position)
	{
		// The cast assumes every content item wraps a Category, and any other object type throws
		// ClassCastException here.
		Category         dataObj = (Category) getItem(position).getObject();

		holder.title.setText(dataObj.Name);
		// Featured categories get no count text.
		if (dataObj.Action != Category.CATEGORY_ACTION_FEATURED)
			holder.count.setText(Integer.toString(dataObj.CourseCount));

		holder.count.setVisibility(View.GONE);

		applyActivated(holder.itemView, position);
	}



	@Override
	public final int getContentViewType(int position)
	{
		// The item's type is passed through unchanged as viewType, but onCreateContentViewHolder
		// inflates the same cell layout for every type.
		return getItem(position).getType();
	}

	public static class CategoriesViewHolder extends BaseViewHolder
	{
		final BaseCategoriesAdapter adapter;

		@Optional
		@InjectView(R.id.count) public TextView count;

		@Optional
		@InjectView(R.id.image)
		public AspectRatioImage image;

		@InjectView(R.id.title) public TextView title;

		public CategoriesViewHolder(BaseCategoriesAdapter adapter, @NonNull View view)
		{
			super(view, adapter);
			this.adapter = adapter;
			// Injection runs after the adapter field is set and fills title, count and image from
			// the inflated cell.
			ButterKnife.inject(this, view);
		}

		/**
		 * The byte parameter only tells this overload apart from the first one. Unlike the first
		 * constructor, it calls the base constructor without the adapter.
		 */
		public CategoriesViewHolder(BaseCategoriesAdapter adapter, @NonNull View view, byte marker)
		{
			super(view);
			this.adapter = adapter;
			ButterKnife.inject(this, view);
		}
	}
}
