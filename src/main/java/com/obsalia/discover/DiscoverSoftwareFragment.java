package com.obsalia.discover;

import android.os.Bundle;

import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.browse.BrowseSubjectsFragment;

public class DiscoverSoftwareFragment extends BrowseSubjectsFragment {
    @Override
    public final void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        // This is set after super, so it overrides whatever the base setup chose.
        showDocumentaries = false;
    }

    @Override
    public final void trackScreen() {
        super.trackScreen();
        // Without a main category, nothing extra is tracked and the session category id stays
        // unchanged.
        if (mainCategory != null) {
            AnalyticsTracker.getInstance().trackView("/discover/Software/" + mainCategory.getTitle());
            Session.get().categoryId = mainCategory.ID;
        }
    }
}
