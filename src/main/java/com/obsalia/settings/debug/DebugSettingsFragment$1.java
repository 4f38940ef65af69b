package com.obsalia.settings.debug;

import android.content.SharedPreferences;

import com.obsalia.DebugSettings;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.OnDialogActionListener;
import com.obsalia.infra.app.dialogs.ActionDialogFragment.Type;

/**
 * Normalises the custom environment input, stores it as the custom environment, then switches to
 * it.
 */
class DebugSettingsFragment$1 implements OnDialogActionListener {
	
	final DebugSettingsFragment fragment;

	DebugSettingsFragment$1(DebugSettingsFragment DebugSettingsFragment)
	{
		fragment = DebugSettingsFragment;
	}

	public void onActionResult(Type type, Object result)
	{
		SharedPreferences.Editor editor;
		String result2 = (String) result;
		try
		{
			int i = Integer.valueOf(result2).intValue();
			if (i > 0)
				result2 = (new StringBuilder("http://api-ptf")).append(i).append(".dev.service.example/").toString();
		}
		catch (NumberFormatException ex) {}
		// Needs non-empty input. The dialog keeps confirm disabled while its field is empty.
		if (result2.charAt(result2.length() - 1) != '/')
			result2 = (new StringBuilder(result2)).append("/").toString();
		if (!result2.contains("http"))
			result2 = (new StringBuilder("http://")).append(result2).toString();
		DebugSettings settings = DebugSettings.getInstance();
		editor = settings.preferences.edit();
		editor.putString("custom_environment", result2);
		editor.commit();
		fragment.switchEnvironment(result2);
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
