/*
 * Binds four views from a layout source into a downloaded-courses fragment's fields by id, and
 * later nulls those fields. Bind must run before the fragment uses them.
 */
package com.obsalia.courses.downloaded;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class DownloadedCoursesFragment$$ViewBinder<T extends DownloadedCoursesFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		// Each required lookup fails with the quoted field description if its id is missing from
		// the source.
		target.offlineText = (TextView) finder.findRequiredView(source, R.id.offline, "field 'offline'");
		target.offlineLine = finder.findRequiredView(source, R.id.offline_line, "field 'offlineLine'");
		target.listView = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'listView'");
		target.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
	}

	/**
	 * Clearing the fields drops the fragment's references to the views.
	 */
	@Override
	public void unbind(T target)
	{
		target.offlineText = null;
		target.offlineLine = null;
		target.listView = null;
		target.loadingBar = null;
	}
}
