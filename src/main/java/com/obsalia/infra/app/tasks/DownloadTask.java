/*
 * Extends CustomTask with a Void progress type and holds a DownloadDB for subclasses.
 */
package com.obsalia.infra.app.tasks;

import com.obsalia.storage.DownloadDB;

public class DownloadTask<T, F> extends CustomTask<T, Void, F> {
    protected final DownloadDB downloadDb;

    public DownloadTask(DownloadDB downloadDb) {
        this.downloadDb = downloadDb;
    }
}
