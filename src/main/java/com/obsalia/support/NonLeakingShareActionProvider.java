package com.obsalia.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.internal.widget.ActivityChooserModel;
import android.support.v7.internal.widget.ActivityChooserModel.OnChooseActivityListener;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class NonLeakingShareActionProvider
{
	private static Method getInstanceMethod = null;
	private static Class  chooserModelClass = null;

	/**
	 * this method tackles the problem with the ActionBar ShareActionProvider
	 * and context leaks.
	 *
	 * It sets an OnShareTargetSelectedListener on the provider and replaces
	 * the OnChooseActivityListener of the ActivityChooserModel for the given
	 * history file name and, if that differs, for "share_history.xml".
	 *
	 * On Lollipop and above the framework's android.widget.ActivityChooserModel
	 * instances for the same file names get their OnChooseActivityListener
	 * set to null via reflection.
	 *
	 * An empty or null history file name falls back to "share_history.xml".
	 */
	public static void attachShareHistory(@NonNull ShareActionProvider shareActionProvider, @Nullable String historyFileName)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		/**
		 * ensure there is an OnShareTargetSelectedListener
		 */

		shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener()
		{
			@Override
			public boolean onShareTargetSelected(ShareActionProvider source, Intent intent)
			{
				/** return false */
				return false;
			}
		});

		/**
		 * fall back to the default share history file name
		 */
		if (TextUtils.isEmpty(historyFileName))
		{
			Timber.d("use default share history file name");
			historyFileName = ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME;
		}

		Context context = shareActionProvider.getContext();

		// Computed after the fallback, so a null or empty name counts as the default file and only
		// one model is touched below.
		final boolean USE_DEFAULT_SHARE_HISTORY_FILE = historyFileName.equals(ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);

		/** ensure an instance has been initialized and replace its listener */
		ActivityChooserModel dataModel =
				ActivityChooserModel.get(context, historyFileName);

		dataModel.setOnChooseActivityListener(new OnChooseActivityListener()
		{
			@Override
			public boolean onChooseActivity(Intent intent)
			{
				return false;
			}
		});

		// Non-null only when a custom file name is used; the guarded call below relies on that.
		ActivityChooserModel systemDataModel =
				!USE_DEFAULT_SHARE_HISTORY_FILE ?
						ActivityChooserModel.get(context, "share_history.xml") :
						null;

		if (!USE_DEFAULT_SHARE_HISTORY_FILE)
		{
			systemDataModel.setOnChooseActivityListener(new OnChooseActivityListener()
			{
				@Override
				public boolean onChooseActivity(Intent intent)
				{
					return false;
				}
			});
		}

		// True on Lollipop and above; older releases return here, so the framework class is never
		// looked up on them.
		final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		if (!isLollipopOrLater) {
			return;
		}

		/** reflect to get initialized instance */
		if (getInstanceMethod == null) {
			chooserModelClass = Class.forName("android.widget.ActivityChooserModel");
			getInstanceMethod = chooserModelClass.getMethod("get", Context.class, String.class);
		}

		final Object modelInstance =
				getInstanceMethod.invoke(null, context, historyFileName);

		// Null for the default file, which the null check before the second invoke relies on.
		final Object systemModelInstance = !USE_DEFAULT_SHARE_HISTORY_FILE ?
				getInstanceMethod.invoke(null, context, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME) :
				null;

		Method setOnSelectListener = null;

		// Takes the first public method with that name; if none exists, no listener is cleared and
		// no error is raised.
		for (Method method : chooserModelClass.getMethods()) {
			if ("setOnChooseActivityListener".equals(method.getName())) {
				setOnSelectListener = method;
				break;
			}
		}

		/** call setOnChooseActivityListener on each instance so it is assigned null */
		if (setOnSelectListener != null) {
			// The null is wrapped in an array so invoke gets one null argument; a bare null would
			// be read as the argument array itself.
			setOnSelectListener.invoke(modelInstance, new Object[] {null});
			if (systemModelInstance != null) {
				setOnSelectListener.invoke(systemModelInstance, new Object[] {null});
			}
		}
	}

}
