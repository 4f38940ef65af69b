package com.obsalia.categories;

import android.content.Intent;

import com.obsalia.Settings;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.CategoriesDB;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Finishes a background load. Both outcomes clear loading and stamp the last load time.
 */
class CategoriesLoaderService$1 extends BaseResponseHandler.OnResponseListener
{
	final CategoriesLoaderService service;

	CategoriesLoaderService$1(CategoriesLoaderService service)
	{
		super();
		this.service = service;
	}



	@Override public final void onSuccess(Object result)
	{
		// This is the list from CategoriesLoaderResponseHandler; it is empty, not null, when
		// parsing failed.
		ArrayList<Category> categories = (ArrayList) result;
		Timber.d(categories.size() + " categories loaded (background service).");

		CategoriesDB.getInstance().insertCategories(categories);
		service.sendBroadcast(new Intent("loadingComplete"));

		// loading stays set until the insert and the loadingComplete broadcast have both run.
		CategoriesLoaderService.loading = false;

		long currentTime = System.currentTimeMillis();
		Settings.get().setCategoriesLoaded(true);
		Settings.get().setLastCategoryLoadDate(currentTime);
	}



	@Override public final void onError(Exception e)
	{
		CategoriesLoaderService.loading = false;

		long currentTime = System.currentTimeMillis();
		// An error is recorded as loaded with a fresh timestamp, the same as a success.
		Settings.get().setCategoriesLoaded(true);
		Settings.get().setLastCategoryLoadDate(currentTime);
	}
}
