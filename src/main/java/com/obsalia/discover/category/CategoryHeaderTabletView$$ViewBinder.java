/*
 * Finds the tablet category header's views in a source view by resource id and stores them on the
 * target's fields, and unbind nulls the same seven fields. Five lookups are required and two are
 * optional.
 */
package com.obsalia.discover.category;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class CategoryHeaderTabletView$$ViewBinder<T extends CategoryHeaderTabletView> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {
    // softwareEntries is the only field cast, to LinearLayout, so a view of another type at this
    // id throws ClassCastException.
    target.softwareEntries = (LinearLayout) finder.findRequiredView(source, R.id.software_entries, "field 'softwareEntries'");
    target.viewAllTopics = finder.findRequiredView(source, R.id.view_all_topics, "field 'viewAllTopics'");
    target.viewAllSoftware = finder.findRequiredView(source, R.id.view_all_software, "field 'viewAllSoftware'");
    target.softwareTitle = finder.findRequiredView(source, R.id.software_title, "field 'softwareTitle'");
    target.topicsTitle = finder.findRequiredView(source, R.id.topics_title, "field 'topicsTitle'");
    // Optional lookups leave container and loadingBar null when the layout lacks these ids, so
    // target code must check for null.
    target.container = finder.findOptionalView(source, R.id.header_container);
    target.loadingBar = finder.findOptionalView(source, R.id.header_loading);
  }

  @Override
  public final void unbind(T target) {
    target.softwareEntries = null;
    target.viewAllTopics = null;
    target.viewAllSoftware = null;
    target.softwareTitle = null;
    target.topicsTitle = null;
    target.container = null;
    target.loadingBar = null;
  }
}
