package com.obsalia;

import android.support.annotation.NonNull;

import com.obsalia.infra.component.AppComponent;

/**
 * Clean-up run at each session start of a non-V2b build: cookies still held by the old
 * java.net cookie handler are moved into the OkHttp cookie persistor that the API client reads,
 * and the old handler is emptied. Once moved, later runs find nothing to move.
 */
public final class AppCleanup {

    private AppCleanup() {
        // prevent instances
    }

    public static void cleanup(@NonNull App app) {
        AppComponent appComponent = app.appComponent;
        AppUpgrade.migrateCookies(appComponent.getPersistentCookieHandler(), appComponent.getCookiePersistor());
    }
}
