package com.obsalia.course.download;

import com.obsalia.Settings;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;

/**
 * Handles the first-time mobile dialog. Yes turns on mobile network use before calling
 * onConnectionAllowed.
 */
final class DownloadHelper$2 implements OnYesNoDialogListener
{
	final DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener;

	DownloadHelper$2(DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener)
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
