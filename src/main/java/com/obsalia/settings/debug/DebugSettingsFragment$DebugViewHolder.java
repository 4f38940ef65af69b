package com.obsalia.settings.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.infra.app.list.views.BaseViewHolder;

/**
 * Holder used for every row type. image and subtitle are optional, so a layout may lack them.
 */
public class DebugSettingsFragment$DebugViewHolder extends BaseViewHolder
{

    /**
     * The image that indicates if the setting is on or off
     */
    @Optional
    @InjectView
    ImageView image;
    /**
     * The subtitle of the view
     */
    @Optional
    @InjectView
    TextView subtitle;
    /**
     * The title of the view
     */
    @InjectView
    TextView title;
    final DebugSettingsFragment fragment;

    public DebugSettingsFragment$DebugViewHolder(DebugSettingsFragment fragment1, View itemView)
    {
        // The fragment's adapter must already exist, because its reference is passed on here.
        super(itemView, fragment1.getAdapter());
		fragment = fragment1;
        // Binds the views after super, so the fields are set before the adapter binds any data.
        ButterKnife.a(this, itemView);
    }
}
