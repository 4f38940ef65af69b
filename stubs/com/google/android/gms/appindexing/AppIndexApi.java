/* Stand-in for Play services App Indexing's AppIndexApi (not on Maven Central). There is no
 * Google index to report to here: a(...) (view) and a(client, uri) (viewEnd) only log the page. */
package com.google.android.gms.appindexing;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class AppIndexApi {

    /** view: the user is viewing the page with this title, app URI and web URL. */
    public void a(GoogleApiClient client, Uri appUri, String title, Uri webUrl, List<AppIndexingLink> outLinks) {
        android.util.Log.d("AppIndexApi", "view: " + title + " " + appUri + " " + webUrl);
    }

    /** viewEnd: the user left the page with this app URI. */
    public void a(GoogleApiClient client, Uri appUri) {
        android.util.Log.d("AppIndexApi", "viewEnd: " + appUri);
    }

    /** An outbound link of an indexed page. */
    public static final class AppIndexingLink {
        public final Uri appUri;
        public final Uri webUrl;
        public final android.view.View view;

        public AppIndexingLink(Uri appUri, Uri webUrl, android.view.View view) {
            this.appUri = appUri;
            this.webUrl = webUrl;
            this.view = view;
        }
    }
}
