package com.obsalia.sections;

import android.support.annotation.NonNull;
import android.view.View;

import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;

public class SectionsAdapter$SectionViewHolder extends BaseViewHolder {

	final SectionsAdapter adapter;

	/**
	 * Keeps adapter in its own field and hands adapter1 to the base class. SectionsAdapter passes
	 * itself for both.
	 */
	public SectionsAdapter$SectionViewHolder(SectionsAdapter adapter, @NonNull View view, @NonNull RecyclerViewAdapter adapter1) {
		super(view, adapter1);
		this.adapter = adapter;
	}
}
