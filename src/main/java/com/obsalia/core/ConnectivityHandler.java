/*
 * Process-wide, lazily created singleton that keeps the last known network state and reacts to
 * system broadcasts. Its receiver compares each connectivity broadcast with the stored state. On
 * every connected broadcast it resumes downloads. On a change of state it posts a
 * ConnectionChangedEvent, and when the change is a reconnect by a logged-in user it sends the
 * stored offline video views as one batch request. logEmail stores an email in LogDB and shows a
 * toast.
 */
package com.obsalia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.analytics.ConvivaTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.APIStatus;
import com.obsalia.api.BatchRequest;
import com.obsalia.api.RequestParams;
import com.obsalia.core.events.ConnectionChangedEvent;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.model.Email;
import com.obsalia.model.Video;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler$OnResponseListener;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.net.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.storage.LogDB;
import com.obsalia.utilities.ConnectionHelper;

import hugo.weaving.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class with singleton pattern, used to handle global connectivity information
 */
public class ConnectivityHandler implements WebClientContainer {
	
	//******************************************** STATIC ********************************************************************
	
	private static ConnectivityHandler instance = null;

    // local ref
    private WebClient webClient;

    // helpers
    boolean connected;
    public ConnectionChangeReceiver connectionReceiver;

	//************************************************* INIT AND CONSTRUCTOR ****************************** 
	
	@NonNull
	public static ConnectivityHandler getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new ConnectivityHandler();    			
        }
        
        return instance;
	}

	// private constructor; called by getInstance
    private ConnectivityHandler() {
        // current connection state
        connected = ConnectionHelper.isNetworkConnected(App.getInstance());
    }
    
    
    //************************************************** UTILS ************************************************************
	
    // Get a web client using this handler as the container -
    // so that we get proper cancellation behavior
    public final WebClient getWebClient() {
        // Created on the first call with this handler as container; later calls return the same
        // client.
        if (webClient == null) {
            webClient = new WebClient(this);
        }

        return webClient;
    }


    // *************************** email log ********************************************************************

    public static void logEmail(@NonNull Email email) {
        // save to db
        LogDB.getInstance();
        // The row is saved before the toast; the toast's second argument, 1, is Toast.LENGTH_LONG.
        LogDB.logEmail(email);

        // show toast message
        Toast.makeText(App.getInstance(), 2131165689, 1).show();
    }

    @DebugLog
    protected static void startDownloadService() {
        // Failures are printed so they do not propagate into the broadcast receiver.
        try {
            DownloadServiceCommunication.resumeAllDownloads(App.getInstance());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the handler so it can compare each broadcast with handler.connected and then update
     * it.
     */
    public static class ConnectionChangeReceiver extends BroadcastReceiver {
        final ConnectivityHandler handler;

        private ConnectionChangeReceiver(ConnectivityHandler handler) {
            super();
            this.handler = handler;
        }

        /**
         * Forwards to the private constructor; the byte argument is ignored.
         */
        public ConnectionChangeReceiver(ConnectivityHandler handler, byte unused) {
            this(handler);
        }

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            boolean isConnected;
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                isConnected = ConnectionHelper.isNetworkConnected(context);
                if (isConnected) {
                    // Runs on every connected broadcast, even when the state has not changed.
                    ConnectivityHandler.startDownloadService();
                }

                // Same as !isConnected: a reload is marked pending while offline and cleared when
                // online.
                Session.get().pendingReload = isConnected ^ true;
                // Acts only on a transition. Example: the stored value is false and the broadcast
                // reports connected, so uploads are tried and an event is posted; a second
                // connected broadcast skips this block.
                if (isConnected != this.handler.connected) {
                    if (isConnected) {
                        // re-send offline video views that still carry a report flag
                        try {
                            if (Session.get().isLoggedIn()) {
                                LogDB.getInstance();
                                final ArrayList<Video> list = LogDB.getWatchedVideos();
                                // Even with videos present, no request is sent unless at least one
                                // of them has report flag 1.
                                if (list.size() > 0) {
                                    BaseResponseHandler responseHandler = new APIStatusResponseHandler();
                                    responseHandler.listener = new BaseResponseHandler$OnResponseListener() {
                                        @Override
                                        public final void onResult(Object response) {
                                            APIStatus apiStatus = (APIStatus) response;
                                            if (apiStatus != null && apiStatus.success) {
                                                LogDB.getInstance();
                                                // Clears report flags for the whole list, not only
                                                // for the videos that were added to the batch.
                                                LogDB.clearReportFlags(list);
                                            }
                                        }

                                        @Override
                                        public final void onError(Exception error) {
                                        }
                                    };

                                    Iterator it = list.iterator();
                                    BatchRequest request = new BatchRequest();
                                    while (it.hasNext()) {
                                        Video video = (Video) it.next();
                                        // Only videos whose report flag equals 1 are added to the
                                        // batch.
                                        if (video.getReportFlag() == 1) {
                                            request.addRequest(APIEndpoint.getLogVideoOffline(video.ID), RequestParams.nullParams());
                                        }
                                    }
                                    if(request.requests.size() > 0){
                                        HttpRequest.create(this.handler.getWebClient(), responseHandler)
                                                .getWithParams(APIEndpoint.getBatch(), RequestParams.forBatch(request));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted for both directions of the change, after any upload request has been
                    // started.
                    EventBus.getDefault().post(new ConnectionChangedEvent(isConnected));
                }
                // Stored after processing so the next broadcast is compared with this one.
                this.handler.connected = isConnected;
            } else if ("android.intent.action.ANSWER".equals(action) || "android.intent.action.SCREEN_OFF".equals(action)) {
                // A call-answer or screen-off broadcast ends the analytics session.
                ConvivaTracker.get().endSession();
            }
        }
    }
}
