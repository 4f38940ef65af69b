/* Stand-in for play-services-appindexing (not served by any registry): the app-indexing calls the
 * app makes, under the library's names; as the app calls them, they take no Activity and return
 * nothing. Plain: nothing is sent anywhere. */
package com.google.android.gms.appindexing;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public interface AppIndexApi {

    /** Reports that the user views the page with this deep link, title and web address. */
    void view(GoogleApiClient apiClient, Uri appUri, String title, Uri webUrl, List<AppIndexingLink> outLinks);

    /** Reports that the user has left the page with this deep link. */
    void viewEnd(GoogleApiClient apiClient, Uri appUri);

    /** A link from the viewed page to another page of the app. */
    final class AppIndexingLink {
        public final Uri appUri;
        public final Uri webUrl;
        public final int viewId;

        public AppIndexingLink(Uri appUri, Uri webUrl, android.view.View view) {
            this.appUri = appUri;
            this.webUrl = webUrl;
            this.viewId = view.getId();
        }
    }
}
