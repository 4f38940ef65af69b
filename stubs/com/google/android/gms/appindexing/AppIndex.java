/* Stand-in for Play services App Indexing (play-services-appindexing, not on Maven Central):
 * the API handle and the AppIndexApi entry point under the short names the app uses (b, c). */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    /** The App Indexing API, to add to a GoogleApiClient. */
    public static final Api<Api.ApiOptions.NoOptions> b = null;

    /** The App Indexing calls. */
    public static final AppIndexApi c = new AppIndexApi();

    private AppIndex() {
    }
}
