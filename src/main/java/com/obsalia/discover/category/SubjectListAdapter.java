/*
 * Adapts a list of ListItem-wrapped categories into RecyclerView rows, each showing a font icon
 * and the category title. Content rows and header rows inflate different layouts but share
 * SubjectViewHolder. Its icon binding is optional, so a layout without the icon view can still be
 * injected.
 */
package com.obsalia.discover.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.Assets;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.ListItem;

public class SubjectListAdapter extends RecyclerViewAdapter
{
	public SubjectListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(2130903173, parent, false);

		return new SubjectViewHolder(this, view);
	}

	@Override
	public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
		// Each list entry must be a ListItem whose object is a Category; anything else fails the
		// cast.
		Category item = (Category) ((ListItem) getItem(position)).getObject();

		subjectViewHolder.icon.setTypeface(Assets.getIcomoonFont());
		// The icon text is looked up by LDCID in v2b builds and by ID otherwise, the same choice
		// SubjectHeaderTabletView makes.
		subjectViewHolder.icon.setText(
			CategoriesMapper.getLabel(BuildSettings.isV2bBuild() ? item.LDCID : item.ID));
		subjectViewHolder.title.setText(item.getTitle());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(2130903137, parent, false);

		// The byte argument only picks the header constructor overload, which builds the base
		// holder without the adapter; its value is never read.
		return new SubjectViewHolder(this, view, (byte) 0);
	}

	public static class SubjectViewHolder extends BaseViewHolder
	{
		@InjectView(R.id.subject_childitem_icon)
		@Optional
		public TextView icon;

		@InjectView(R.id.subject_childitem_title)
		public TextView title;

		final SubjectListAdapter adapter;

		public SubjectViewHolder(SubjectListAdapter adapter, @NonNull View view)
		{
			super(view, adapter);
			this.adapter = adapter;
			ButterKnife.inject(this, view);
		}

		// Header holder: the base holder is created without the adapter
		public SubjectViewHolder(SubjectListAdapter adapter, @NonNull View view, byte marker)
		{
			super(view);
			this.adapter = adapter;
			ButterKnife.inject(this, view);
		}
	}
}
