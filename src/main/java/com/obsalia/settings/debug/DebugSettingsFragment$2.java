package com.obsalia.settings.debug;

import com.obsalia.Settings;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.OnDialogActionListener;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.Type;

/**
 * Adds a trailing slash and stores the result as the site URL. Unlike the environment listener, it
 * adds no scheme and does not switch.
 */
class DebugSettingsFragment$2 implements OnDialogActionListener {
	
	final DebugSettingsFragment fragment;

	DebugSettingsFragment$2(DebugSettingsFragment DebugSettingsFragment)
	{
		fragment = DebugSettingsFragment;
	}

	public void onActionResult(Type type, Object result)
	{
		String result2 = (String) result;
		// Needs non-empty input, which the dialog ensures by disabling confirm on empty text.
		if (result2.charAt(result2.length() - 1) != '/') {
			result2 = (new StringBuilder(result2)).append("/").toString();
		}
		Settings.get().setSiteUrl(result2);
		DebugSettingsFragment.buildEntries();
	}

	public void onActionFailed()
	{
	}
	
	public void onDismissed(Type dialog) {
		
	}

	@Override
	public void onAction(Type type) {
		onActionFailed();
	}

	@Override
	public void onActionError(String message) {
		onActionFailed();
	}
}
