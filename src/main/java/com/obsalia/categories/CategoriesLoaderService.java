/*
 * Fetches the category list from the API on the IntentService worker thread and records the
 * outcome. onHandleIntent registers with EventBus, checks the static loading flag, and runs a GET
 * request synchronously. The response goes to a WebClient callback built around
 * CategoriesLoaderResponseHandler, whose listener is a CategoriesResponseListener that stores the
 * categories, broadcasts completion and updates Settings. A posted StopServiceEvent clears the
 * flag and cancels the client's requests.
 */
package com.obsalia.categories;

import android.app.IntentService;
import android.content.Intent;

import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.ObsaliaAPI;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.network.WebClient;
import com.obsalia.storage.CategoriesDB;

import okhttp3.Request;
import okhttp3.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class CategoriesLoaderService extends IntentService
{
	/**
	 * The flag is static so isLoading can answer without an instance. It is set in onHandleIntent
	 * and cleared by onDestroy, by StopServiceEvent and by both listener outcomes.
	 */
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
		loading = false;
	}



	public static boolean isLoading()
	{
		return loading;
	}



	@Override
	protected void onHandleIntent(Intent intent)
	{
		// The check comes first because EventBus throws if the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		synchronized (this)
		{
			// An intent that arrives while a load is in progress returns without sending a
			// request.
			if (loading)
				return;

			loading = true;
			// Stays false until the listener's success or error path sets it back to true.
			Settings.get().setCategoriesLoaded(false);

			CategoriesLoaderResponseHandler handler = new CategoriesLoaderResponseHandler(this);
			handler.setOnResponseListener(new CategoriesResponseListener(this));
			RequestParams requestParams = RequestParams.forCategoryList(null, null, null);
			// The client is fetched once per service instance and then reused.
			if (webClient == null)
				webClient = App.getApp(this).appComponent.getApi().w;
			webClient.setTimeout(100000);

			String endpoint = APIEndpoint.getCategories();
			Request request = webClient.buildGetRequest(ObsaliaAPI.buildUrl(endpoint, requestParams), null);
			WebClient.ResponseCallback callback = new WebClient.ResponseCallback(this, handler);

			// The call runs synchronously, since onHandleIntent is already on a worker thread
			try
			{
				Response httpResponse = webClient.client.newCall(request).execute();
				// OkHttp response bodies must be closed, so a failed status closes the body before
				// the failure is reported.
				if (httpResponse.isSuccessful())
					callback.onResponse(httpResponse);
				else
				{
					httpResponse.body().close();
					callback.onFailure(null, new IOException("Unexpected code " + httpResponse));
				}
			}
			catch (Exception e)
			{
				// Any exception, including one thrown inside the callback, is reported as a
				// generic failure.
				e.printStackTrace();
				callback.onFailure(null, new IOException("Unknown error"));
			}
		}

		try
		{
			EventBus.getDefault().unregister(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * If no request has run yet, webClient is still null; the exception that cancelAll then raises
	 * is caught and printed.
	 */
	public void onEvent(StopServiceEvent event)
	{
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


	public static class StopServiceEvent
	{
	}

	static class CategoriesResponseListener extends BaseResponseHandler.OnResponseListener
	{
		final CategoriesLoaderService service;

		CategoriesResponseListener(CategoriesLoaderService service)
		{
			super();
			this.service = service;
		}



		@Override public final void onSuccess(Object result)
		{
			ArrayList<Category> categories = (ArrayList) result;
			Timber.d(categories.size() + " categories loaded (background service).");

			CategoriesDB.getInstance().insertCategories(categories);
			service.sendBroadcast(new Intent("loadingComplete"));

			// The flag is cleared only after the categories are stored and the broadcast is sent.
			CategoriesLoaderService.loading = false;

			long currentTime = System.currentTimeMillis();
			Settings.get().setCategoriesLoaded(true);
			Settings.get().setLastCategoryLoadDate(currentTime);
		}



		@Override public final void onError(Exception e)
		{
			// An error also marks the categories as loaded and records the time, exactly as
			// success does.
			CategoriesLoaderService.loading = false;

			long currentTime = System.currentTimeMillis();
			Settings.get().setCategoriesLoaded(true);
			Settings.get().setLastCategoryLoadDate(currentTime);
		}
	}
}
