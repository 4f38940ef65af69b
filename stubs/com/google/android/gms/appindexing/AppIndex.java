/* Stand-in for play-services-appindexing (not served by any registry): the App Indexing API entry
 * points (API: the Api to add to a GoogleApiClient, AppIndexApi: the calls). Plain: the client
 * never connects to a service and the viewed pages are only kept in memory. */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AppIndex {

    private AppIndex() {
    }

    /** The client of the indexing service: it never connects. */
    static final class IndexClient implements Api.zzb {
        @Override public void zza(GoogleApiClient.zza callbacks) { }
        @Override public void disconnect() { }
        @Override public boolean isConnected() { return false; }
        @Override public void zza(zzp accountAccessor, Set<Scope> scopes) { }
        @Override public boolean zzmE() { return false; }
        @Override public boolean zznb() { return false; }
        @Override public Intent zznc() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("AppIndex: ").append(String.valueOf(VIEWED)).append('\n');
        }
        @Override public IBinder zzoT() { return null; }
    }

    static final Api.zzc<IndexClient> CLIENT_KEY = new Api.zzc<>();

    static final Api.zza<IndexClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.zza<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new IndexClient();
                }
            };

    /** The App Indexing Api, to add to a GoogleApiClient. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API", CLIENT_BUILDER, CLIENT_KEY);

    /** Deep links of the pages being viewed, most recent last. */
    static final List<Uri> VIEWED = new ArrayList<>();

    /** The App Indexing calls. */
    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void view(GoogleApiClient apiClient, Uri appUri, String title, Uri webUrl, List<AppIndexingLink> outLinks) {
            synchronized (VIEWED) {
                VIEWED.add(appUri);
            }
        }

        @Override
        public void viewEnd(GoogleApiClient apiClient, Uri appUri) {
            synchronized (VIEWED) {
                VIEWED.remove(appUri);
            }
        }
    };
}
