package com.obsalia.discover.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

@SuppressWarnings("all")
public class SubjectListAdapter$SubjectViewHolder$$ViewBinder<T extends SubjectListAdapter.SubjectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {
    // icon is optional while title is required. Title's id comes from the support design
    // library's R class.
    target.icon = (TextView) finder.findOptionalView(source, R.id.font_icon);
    target.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
  }

  @Override
  public final void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
