package com.obsalia.dashboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obsalia.sections.SectionItemViewHolder;

/**
 The view holder for the learning stats
 */
public class LearningStatsSectionView$LearningStatsViewHolder extends SectionItemViewHolder
{
    @InjectView
    RelativeLayout itemRoot;

    @InjectView
    TextView title;

    @InjectView
    TextView text;

    final LearningStatsSectionView sectionView;

    /**
     * Keeps the owning section view. itemRoot, title and text are filled by the injector, not
     * here.
     */
    public LearningStatsSectionView$LearningStatsViewHolder(LearningStatsSectionView sectionView, View view)
    {
        super(view);
        this.sectionView = sectionView;
    }
}
