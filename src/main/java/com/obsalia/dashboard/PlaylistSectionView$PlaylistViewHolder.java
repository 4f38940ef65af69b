package com.obsalia.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.sections.SectionItemViewHolder;
import com.obsalia.infra.widgets.images.CourseImage;

/**
 The view holder for a playlist tile
 */
public class PlaylistSectionView$PlaylistViewHolder extends SectionItemViewHolder
{
    @Optional
    @InjectView
    public View itemRoot;

    @Optional
    @InjectView
    public CourseImage image;

    @InjectView
    public TextView title;

    @Optional
    @InjectView
    public ImageView overlay;

    @Optional
    @InjectView
    public TextView subtitle;

    final PlaylistSectionView sectionView;

    /**
     * Keeps the owning section view for the holder's lifetime.
     */
    public PlaylistSectionView$PlaylistViewHolder(PlaylistSectionView sectionView, View view)
    {
        super(view);
        this.sectionView = sectionView;
    }
}
