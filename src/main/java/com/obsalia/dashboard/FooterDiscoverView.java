/*
 * Footer view that inflates the Discover button layout into itself. On a press it asks
 * MainActivity to open the Discover fragment, choosing the tablet or phone variant from the
 * constructor flag, and records an analytics event.
 */
package com.obsalia.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.main.MainActivity;
import com.obsalia.infra.model.MenuEntry;

public class FooterDiscoverView extends RelativeLayout {
    /**
     * Inflating with attachToRoot set to true adds the layout to this view. inject must run before
     * the listener is set, because it is what fills discoverButton.
     */
    public FooterDiscoverView(Context context, final boolean isTablet) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_discover_button, this, true);
        ButterKnife.inject(this, v);
        // open Discover when the button is pressed
        discoverButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The entry is a fragment action whose type depends on isTablet; GAName is left
                // empty.
                MenuEntry menuEntry = new MenuEntry();
                menuEntry.GAName = "";
                menuEntry.action = MenuEntry.Action.ACTION_FRAGMENT;
                menuEntry.fragmentType = isTablet ? FragmentFactory.Type.DISCOVER : FragmentFactory.Type.DISCOVER_PHONE;
                // call MainActivity
                ((MainActivity) getContext()).onEntrySelected(menuEntry);
                // track
                AnalyticsTracker.getInstance().trackEvent("dashboard", "discover", "open");
            }
        });
    }

    @InjectView
    View discoverButton;
}
