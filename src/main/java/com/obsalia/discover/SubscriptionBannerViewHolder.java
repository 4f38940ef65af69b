/*
 * Shows a subscription banner as a section row: the constructor binds the button and background
 * image, then loads a fixed drawable into the background.
 */
package com.obsalia.discover;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.widgets.images.ExtendedImageView;
import com.obsalia.sections.SectionsAdapter;

public class SubscriptionBannerViewHolder extends SectionsAdapter.SectionViewHolder {

    @Bind public Button button;
    @Bind public ExtendedImageView backgroundImage;

    public SubscriptionBannerViewHolder(@NonNull View itemView, @NonNull RecyclerViewAdapter adapter) {
        // The same adapter is passed twice, once cast to SectionsAdapter, so it must be a
        // SectionsAdapter or the cast fails.
        super((SectionsAdapter) adapter, itemView, adapter);

        // Binding must come first, because backgroundImage is null until ButterKnife fills it.
        ButterKnife.bind(this, itemView);

        // set the background image with custom resource
        backgroundImage.loadResource(R.drawable.subscription_banner);
    }
}
