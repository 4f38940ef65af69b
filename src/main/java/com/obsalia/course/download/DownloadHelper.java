/*
 * Helpers for offline video downloads: a gate that asks before downloading over a mobile
 * connection, and the storage layout of encrypted videos. confirmDownloadOverMobile returns at
 * once when downloading is allowed. Otherwise it shows a yes/no dialog, and the answer reaches the
 * caller later through OnDownloadOverMobileConnectionStatusListener. getEncryptedVideoFile and
 * getCourseDownloadSize build the same relative folder, library code +
 * "videos/<courseId>/encrypted". That folder sits under the user's chosen storage location when
 * one is set and under StorageHelper's default otherwise, and isVideoEncrypted checks for its
 * name.
 */
package com.obsalia.course.download;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.obsalia.App;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.model.Video;
import com.obsalia.storage.StorageHelper;
import com.obsalia.infra.utilities.ConnectionHelper;
import com.obsalia.videoplayer.VideoplayerSettings;

import java.io.File;

import timber.log.Timber;

public class DownloadHelper
{
	/**
	 * Returns true, without calling the listener, when there is no mobile connection or mobile
	 * downloads are already enabled. It returns false once it has shown a dialog, and the caller
	 * must then wait for onConnectionAllowed or onConnectionDenied.
	 */
	public static boolean confirmDownloadOverMobile(@NonNull BaseActivity activity, @NonNull final OnDownloadOverMobileConnectionStatusListener listener)
	{
		boolean validConnection = true;
		if ((ConnectionHelper.isMobileConnected(activity) && !Settings.get().isUsingMobileNetwork()))
		{
			// The stored flag picks the dialog. On the first call the first-time dialog is shown
			// and the flag is set; on later calls the dialog about mobile downloads being disabled
			// is shown.
			if (Settings.get().defaultPreferences.getBoolean("decieded_cell_network_downloads", false))
			{
				String title;
				String message;

				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				title = activity.getString(R.string.MobileNetworkDisableDialog_Title);
				message = activity.getString(R.string.MobileNetworkDisableDialog_Message);
				Bundle args = new Bundle();
				args.putString("title", title);
				args.putString("message", message);
				args.putString("positiveTitle", activity.getString(R.string.General_Button_Yes));
				args.putString("negativeTitle", activity.getString(R.string.General_Button_No));
				YesNoDialog yesNoDialogFragment = YesNoDialog.newInstance(args);
				yesNoDialogFragment.setListener(new DisabledMobileDialogListener(listener));
				yesNoDialogFragment.show(fragmentManager, "downloadDisabledOverCellDialog");
			}
			else
			{
				// The flag is committed before the user answers, so even a dismissed dialog counts
				// as the first one; commit writes synchronously.
				SharedPreferences.Editor editor = Settings.get().defaultPreferences.edit();
				editor.putBoolean("decieded_cell_network_downloads", true);
				editor.commit();

				String title;
				String message;

				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				title = activity.getString(R.string.MobileNetworkDialog_Title);
				message = activity.getString(R.string.MobileNetworkDialog_Message);
				Bundle args = new Bundle();
				args.putString("title", title);
				args.putString("message", message);
				args.putString("positiveTitle", activity.getString(R.string.General_Button_Yes));
				args.putString("negativeTitle", activity.getString(R.string.General_Button_No));
				YesNoDialog yesNoDialogFragment = YesNoDialog.newInstance(args);
				yesNoDialogFragment.setListener(new FirstMobileDialogListener(listener));
				yesNoDialogFragment.show(fragmentManager, "downloadOverCellDialog");
			}
			validConnection = false;
		}
		else
		{
			Timber.e("download over cell allowed");
		}
		return validConnection;
	}

	/**
	 * Returns the location of the encrypted file for the given video.
	 */
	public static File getEncryptedVideoFile(@NonNull Video video)
	{
		File videoFile;
		if (Settings.get().getDownloadStorageLocation().length() > 0)
		{
			// Example: a video with ID 42, FileName "a.mp4" and CourseID 7 resolves to 42_a.mp4 in
			// <libraryCode>videos/7/encrypted; no separator is added between the library code and
			// "videos/".
			videoFile =
					StorageHelper.getFileInDirectory(
							Settings.get().getDownloadStorageLocation(),
							getEncryptedFileName(video),
							BuildSettings.getLibraryCode(App.getInstance()) + "videos/" + video.CourseID + "/" + "encrypted"
					);
		}
		else
		{
			videoFile =
					StorageHelper.getFile(App.getInstance(), getEncryptedFileName(video),
							BuildSettings.getLibraryCode(App.getInstance()) + "videos/" + video.CourseID + "/" + "encrypted");
		}
		return videoFile;
	}


	public static boolean isVideoEncrypted(@NonNull Video video)
	{
		// Matches the "encrypted" folder name used by getEncryptedVideoFile; a null offline path
		// counts as not encrypted.
		return video.getOfflinePath() != null && video.getOfflinePath().contains("/encrypted");
	}

	private static String getEncryptedFileName(@NonNull Video video)
	{
		return Integer.toString(video.ID) + "_" + video.FileName;
	}

	public static String getVideosDirectory()
	{
		// Unlike the encrypted-file paths, this uses the external files directory with no library
		// code or custom storage location.
		return StorageHelper.getExternalDirPath(App.getInstance()) + "/videos/";
	}


	/**
	 * Adds up the sizes of the files directly in the course's encrypted folder, the same folder that
	 * getEncryptedVideoFile uses. Subfolders are skipped, and a missing or empty folder gives 0.
	 */
	public static long getCourseDownloadSize(int courseId)
	{
		File folder;
		long courseSize = 0;

		StringBuilder sb = new StringBuilder();
		sb.append(BuildSettings.getLibraryCode(App.getInstance()) + "videos/")
				.append(courseId);
		VideoplayerSettings.getInstance();
		sb.append("/")
				.append("encrypted");

		if (Settings.get().getDownloadStorageLocation().length() > 0)
		{
			// Resolving a file named "0" in the course folder and taking its parent yields the
			// folder itself, through the same StorageHelper call as getEncryptedVideoFile.
			folder = StorageHelper.getFileInDirectory(Settings.get().getDownloadStorageLocation(), "0", sb.toString()).getParentFile();
		}
		else
		{
			folder = StorageHelper.getFile(App.getInstance(), "0", sb.toString()).getParentFile();
		}

		if (folder.exists() && folder.isDirectory())
		{
			// listFiles returns null on an I/O error, which is treated like an empty folder.
			File[] fileList = folder.listFiles();

			if (fileList != null && fileList.length > 0)
			{
				for (File aFileList : fileList)
				{
					if (aFileList != null && aFileList.isFile())
					{
						courseSize += aFileList.length();
					}
				}
			}
		}

		return courseSize;
	}

	/**
	 * Called by the dialog listeners below, which only exist after confirmDownloadOverMobile has
	 * returned false.
	 */
	public interface OnDownloadOverMobileConnectionStatusListener
	{
		void onConnectionAllowed();

		void onConnectionDenied();
	}

	/**
	 * Answers the dialog shown once the preference flag is set. Yes enables mobile network use in
	 * Settings before reporting the connection as allowed.
	 */
	static final class DisabledMobileDialogListener implements OnYesNoDialogListener
	{
		final DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener;

		DisabledMobileDialogListener(DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener)
		{
			this.listener = listener;
		}

		@Override
		public final void onYes()
		{
			Settings.get().enableMobileNetwork();
			listener.onConnectionAllowed();
		}

		@Override
		public final void onNo()
		{
			listener.onConnectionDenied();
		}
	}

	/**
	 * Answers the first-time dialog and behaves exactly like DisabledMobileDialogListener.
	 */
	static final class FirstMobileDialogListener implements OnYesNoDialogListener
	{
		final DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener;

		FirstMobileDialogListener(DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener)
		{
			this.listener = listener;
		}

		@Override
		public final void onYes()
		{
			Settings.get().enableMobileNetwork();
			listener.onConnectionAllowed();
		}

		@Override
		public final void onNo()
		{
			listener.onConnectionDenied();
		}
	}
}
