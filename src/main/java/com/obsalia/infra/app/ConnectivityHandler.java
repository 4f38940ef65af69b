/*
 * Reacts to network connectivity broadcasts. On each change, it updates the session's offline flag
 * and posts a ConnectionChangedEvent. When the device is online, it also resumes video downloads
 * and uploads the watched-video rows kept in the local log database. The singleton holds the
 * application context, the API and one receiver, and finalize unregisters that receiver from the
 * application context. The receiver reads everything it needs from the app component, not from the
 * handler, so it keeps no state of its own.
 */
package com.obsalia.infra.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.LogDB;
import com.obsalia.infra.utilities.ConnectionHelper;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ConnectivityHandler {

    @NonNull
    final API api;

    /**
     * Created in the constructor and set to null by finalize once it has been unregistered.
     */
    public ConnectionChangeReceiver receiver;

    @NonNull
    public final Context appContext;

    @Inject
    public ConnectivityHandler(@NonNull Application appContext, @NonNull API api) {
        receiver = new ConnectionChangeReceiver();
        this.appContext = appContext;
        this.api = api;
    }

    /**
     * Unregisters through the application context, then clears the field so a second run skips the
     * call.
     */
    @Override
    protected void finalize() throws Throwable {

        if (receiver != null) {
            appContext.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }

        super.finalize();
    }

    public static class ConnectionChangeReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing class can create receivers.
         */
        private ConnectionChangeReceiver() {
        }

        @Override
        public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {

            // Every other broadcast action is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                final AppComponent component = App.getApp(context).appComponent;

                final boolean isOnline = ConnectionHelper.isOnline(context);

                // deal with video downloads if necessary
                if (isOnline) {
                    // A failure to restart downloads is printed and swallowed, so the offline flag
                    // and the event below are still updated.
                    try {
                        DownloadServiceCommunication.startAndResumeDownloads(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // set the session offline flag appropriately
                component.getSession().offline = !isOnline;

                // send any waiting offline logging
                if (isOnline) {

                    // The whole upload step sits in one try, so a database or API failure never
                    // stops the ConnectionChangedEvent from being posted.
                    try {
                        // Fetched again from the app; the success callback below also uses this
                        // instance to reach the log database.
                        final AppComponent freshComponent = App.getApp(context).appComponent;

                        //Log the last watched of all videos
                        if (freshComponent.getSession().isLoggedIn()) {
                            // Reads every row of videoWatchedLog. Columns map by position: _id to
                            // ID, CourseId to CourseID, and Report to the report flag.
                            Cursor videoCursor = freshComponent.getLogDb().database.rawQuery("SELECT _id, CourseId, Report FROM videoWatchedLog", null);
                            // On an empty table, moveToFirst fails and isAfterLast is already
                            // true, so the loop is skipped and no request is sent.
                            videoCursor.moveToFirst();
                            final ArrayList<Video> videos = new ArrayList<>();
                            // Loop through all Results
                            while (!videoCursor.isAfterLast()) {
                                Video video = new Video();
                                video.ID = videoCursor.getInt(0);
                                video.CourseID = videoCursor.getInt(1);
                                video.setReportFlag(videoCursor.getInt(2));
                                // Every row in this log is sent as watched.
                                video.Watched = true;
                                videos.add(video);
                                videoCursor.moveToNext();
                            }
                            videoCursor.close();

                            // With an empty list no API call is made, so no flags are cleared.
                            if (videos.size() > 0) {
                                APIStatusResponseHandler handler = new APIStatusResponseHandler(context);
                                handler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {

                                    @Override
                                    public void onError(@NonNull Exception error) {
                                        //Do nothing on errror, next time connection changed we will trigger this again
                                    }

                                    @Override
                                    public void onSuccess(@Nullable Object response) {

                                        final APIStatus status = (APIStatus) response;

                                        // Report flags are cleared only on a successful status. A failure
                                        // or a null status leaves them for the next connectivity
                                        // change.
                                        if (status != null && status.success) {
                                            final LogDB db = freshComponent.getLogDb();
                                            try {
                                                // One transaction covers every update: either each
                                                // row's Report becomes 0, or an SQLException skips
                                                // setTransactionSuccessful and endTransaction rolls
                                                // all of them back.
                                                db.database.beginTransaction();
                                                for (Video v : videos) {
                                                    v.setReportFlag(0);
                                                    ContentValues values = new ContentValues();
                                                    values.put("Report", v.getReportFlag());
                                                    // Each update matches a row by the _id read earlier,
                                                    // so rows added after the query keep their flag.
                                                    db.database.update("videoWatchedLog", values, "_id =" + v.ID, null);
                                                }
                                                db.database.setTransactionSuccessful();
                                            } catch (SQLException e) {
                                                Timber.w(e, "Error clearing logged videos watched");
                                            } finally {
                                                db.database.endTransaction();
                                            }
                                        }
                                    }
                                });

                                // Sends the batch; the result comes back through the listener set
                                // above.
                                freshComponent.getApi().logOfflineVideos(handler, videos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // post changed event
                component.getBus().post(new ConnectionChangedEvent(isOnline));
            }
        }
    }
}
