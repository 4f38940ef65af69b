/*
 * Binds the three views of a learning-stats section onto a LearningStatsViewHolder and nulls them
 * on unbind. All three lookups are required, so the section layout must contain each id. The
 * holder fields are only valid between bind and unbind.
 */
package com.obsalia.dashboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class LearningStatsSectionView$LearningStatsViewHolder$$ViewBinder<T extends LearningStatsSectionView.LearningStatsViewHolder> implements ButterKnife.ViewBinder {
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    LearningStatsSectionView.LearningStatsViewHolder holder = (LearningStatsSectionView.LearningStatsViewHolder) target;
    // The root is looked up under section_root and cast to RelativeLayout, so the view with that
    // id must be a RelativeLayout or binding throws.
    holder.itemRoot = (RelativeLayout) finder.findRequiredView(source, R.id.section_root, "field 'itemRoot'");
    holder.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    holder.text = (TextView) finder.findRequiredView(source, android.support.design.R.id.text, "field 'text'");
  }

  @Override public final void unbind(Object target) {
    LearningStatsSectionView.LearningStatsViewHolder holder = (LearningStatsSectionView.LearningStatsViewHolder) target;
    holder.itemRoot = null;
    holder.title = null;
    holder.text = null;
  }
}
