/*
 * Reuses the subject browsing screen for software categories: it switches off documentaries at
 * creation, and on each resume with a main category set it logs an analytics view under that
 * category's title and stores its ID in the session.
 */
package com.obsalia.discover;

import android.os.Bundle;

import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.browse.BrowseSubjectsFragment;

public class DiscoverSoftwareFragment extends BrowseSubjectsFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDocumentaries = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mainCategory != null) {
            AnalyticsTracker.getInstance().trackView("/discover/Software/" + mainCategory.getTitle());
            Session.get().categoryId = mainCategory.ID;
        }
    }
}
