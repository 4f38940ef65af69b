package com.obsalia.course.download;

import com.obsalia.Settings;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;

/**
 * Handles the "disabled" dialog. Yes turns on mobile downloads in settings before it notifies the
 * listener.
 */
final class DownloadHelper$1 implements OnYesNoDialogListener
{
	final DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener;

	DownloadHelper$1(DownloadHelper.OnDownloadOverMobileConnectionStatusListener listener)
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
