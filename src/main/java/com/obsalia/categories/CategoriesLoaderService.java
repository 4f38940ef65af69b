package com.obsalia.categories;

import android.app.IntentService;
import android.content.Intent;

import com.obsalia.Settings;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.ObsaliaAPI;
import com.obsalia.api.RequestParams;
import com.obsalia.model.IntSet;
import com.obsalia.net.WebClient;
import com.obsalia.net.WebClient$ResponseCallback;
import com.obsalia.net.core.CacheOverrideInfo;
import com.obsalia.net.core.ErrorResponseHandler;
import com.obsalia.net.core.SuccessResponseHandler;
import com.obsalia.net.core.WebClientContainer;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Fetches the category list. While the static loading flag is set, further intents return early. A
 * result, an error, a StopServiceEvent or onDestroy clears it.
 */
public class CategoriesLoaderService extends IntentService implements WebClientContainer
{
	static boolean loading = false;
	private WebClient webClient;

	public CategoriesLoaderService()
	{
		super("CategoriesLoaderService");
	}



	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clearing the flag here means a destroyed service never blocks later loads.
		loading = false;
	}



	public static boolean isLoading()
	{
		return loading;
	}



	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (!EventBus.a().a(this))
			EventBus.a().a(this, false);

		synchronized (this)
		{
			if (loading)
				return;

			// Categories count as not loaded from here on. The listener marks them loaded again on
			// both success and error.
			loading = true;
			Settings.get().setCategoriesLoaded(false);

			CategoriesLoaderResponseHandler response = new CategoriesLoaderResponseHandler();
			response.onResponseListener = new CategoriesLoaderService$1(this);
			RequestParams requestParams = RequestParams.forCategoryList((IntSet) null, (String) null, (String) null);
			if (webClient == null)
				webClient = new WebClient("CategoriesLoaderService");
			webClient.setTimeout(100000);

			String endpoint = APIEndpoint.getCategories();
			SuccessResponseHandler successHandler = response.successResponseHandler;
			ErrorResponseHandler errorHandler = response.errorResponseHandler;
			Request request = webClient.buildRequest(ObsaliaAPI.buildUrl(endpoint, requestParams), (CacheOverrideInfo) null);
			WebClient$ResponseCallback callback = new WebClient$ResponseCallback(successHandler, errorHandler);

			// The call runs synchronously, since onHandleIntent is already on a worker thread
			try
			{
				Response httpResponse = webClient.httpClient.newCall(request).execute();
				// Non-2xx responses take the error path with the response text in the message.
				// Thrown exceptions reach onFailure with a null request.
				if (httpResponse.isSuccessful())
					callback.onResponse(httpResponse);
				else
					callback.onFailure(httpResponse.request(), new IOException("Unexpected code " + httpResponse));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				callback.onFailure(null, new IOException("Unknown error"));
			}
		}

		try
		{
			EventBus.a().b(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Delivered through the EventBus this service registers with while handling an intent.
	 */
	public void onEvent(CategoriesLoaderService$StopServiceEvent event)
	{
		// Clearing loading first lets the next intent start a new load right away, whatever the
		// cancelled call does.
		loading = false;
		try
		{
			webClient.cancelAll();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
