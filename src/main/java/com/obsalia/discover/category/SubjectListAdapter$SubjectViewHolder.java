package com.obsalia.discover.category;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.R;
import com.obsalia.infra.app.list.views.BaseViewHolder;

public class SubjectListAdapter$SubjectViewHolder extends BaseViewHolder
{
	@InjectView(R.id.subject_childitem_icon)
	@Optional
	public TextView icon;

	@InjectView(R.id.subject_childitem_title)
	public TextView title;

	final SubjectListAdapter adapter;

	public SubjectListAdapter$SubjectViewHolder(SubjectListAdapter adapter, @NonNull View view)
	{
		super(view, adapter);
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}

	// Header holder: the base holder is created without the adapter
	public SubjectListAdapter$SubjectViewHolder(SubjectListAdapter adapter, @NonNull View view, byte marker)
	{
		super(view);
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}
}
