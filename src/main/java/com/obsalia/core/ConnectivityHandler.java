package com.obsalia.core;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.obsalia.App;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.model.Email;
import com.obsalia.net.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.storage.LogDB;
import com.obsalia.utilities.ConnectionHelper;

import hugo.weaving.DebugLog;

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
    public ConnectivityHandler$ConnectionChangeReceiver connectionReceiver;

	//************************************************* INIT AND CONSTRUCTOR ****************************** 
	
	@NonNull
	public static ConnectivityHandler getInstance() {
        // Created on first access. At that point connected takes the current network state.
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
        // One client per handler, created on first use and never released here.
        if (webClient == null) {
            webClient = new WebClient(this);
        }

        return webClient;
    }


    // *************************** email log ********************************************************************

    public static void logEmail(@NonNull Email email) {
        // save to db
        LogDB.getInstance();
        // The email is stored in the log database and a long toast is shown. Nothing is sent from
        // here.
        LogDB.logEmail(email);

        // show toast message
        Toast.makeText(App.getInstance(), 2131165689, 1).show();
    }

    @DebugLog
    protected static void startDownloadService() {
        // Failures are printed and swallowed, so callers such as the connectivity receiver keep
        // running.
        try {
            DownloadServiceCommunication.resumeAllDownloads(App.getInstance());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
