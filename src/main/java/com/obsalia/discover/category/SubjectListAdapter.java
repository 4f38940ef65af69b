package com.obsalia.discover.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.Assets;
import com.obsalia.BuildSettings;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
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

		return new SubjectListAdapter$SubjectViewHolder(this, view);
	}

	@Override
	public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SubjectListAdapter$SubjectViewHolder subjectViewHolder = (SubjectListAdapter$SubjectViewHolder) holder;
		Category item = (Category) ((ListItem) getItem(position)).getObject();

		subjectViewHolder.icon.setTypeface(Assets.getIcomoonFont());
		subjectViewHolder.icon.setText(
			CategoriesMapper.getLabel(BuildSettings.isV2bBuild() ? item.LDCID : item.ID));
		subjectViewHolder.title.setText(item.getTitle());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(2130903137, parent, false);

		return new SubjectListAdapter$SubjectViewHolder(this, view, (byte) 0);
	}
}
