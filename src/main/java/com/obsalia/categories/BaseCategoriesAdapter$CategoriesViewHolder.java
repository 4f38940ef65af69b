package com.obsalia.categories;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.widgets.images.AspectRatioImage;

public class BaseCategoriesAdapter$CategoriesViewHolder extends BaseViewHolder
{
	final BaseCategoriesAdapter adapter;

	@Optional
	@InjectView(2131755333) public TextView count;

	@Optional
	@InjectView(2131755107)
	public AspectRatioImage image;

	@InjectView(2131755111) public TextView title;

	public BaseCategoriesAdapter$CategoriesViewHolder(BaseCategoriesAdapter adapter, @NonNull View view)
	{
		super(view, adapter);
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}

	/**
	 * Unlike the other constructor, this one passes no adapter to BaseViewHolder. The marker byte
	 * only tells the two apart.
	 */
	public BaseCategoriesAdapter$CategoriesViewHolder(BaseCategoriesAdapter adapter, @NonNull View view, byte marker)
	{
		super(view);
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}
}
