/*
 * Click listener that, on each click, records a page view named chromecast through the activity's
 * LinkedIn tracker and does nothing else.
 */
package com.obsalia.infra.app;

import android.view.View;

import com.obsalia.infra.linkedin.tracking.LinkedInPageView;

class ChromecastClickListener implements View.OnClickListener {

    private final AbstractBaseActivity activity;

    ChromecastClickListener(AbstractBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.getLinkedInTracker().trackPageView(new LinkedInPageView("chromecast", true));
    }
}
