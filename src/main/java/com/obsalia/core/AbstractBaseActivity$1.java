package com.obsalia.core;

import android.view.View;

import com.obsalia.analytics.LinkedInTracker;
import com.obsalia.analytics.LinkedInTracker$LinkedInPageView;

/**
 * Sends a LinkedIn page view named "chromecast". It reads no state from the activity it holds.
 */
class AbstractBaseActivity$1 implements View.OnClickListener
{
	final AbstractBaseActivity activity;

	AbstractBaseActivity$1(AbstractBaseActivity activity)
	{
		this.activity = activity;
	}



	@Override public void onClick(View v)
	{
		LinkedInTracker.getInstance()
		               .trackDisplay(new LinkedInTracker$LinkedInPageView("chromecast"));
	}
}
