package com.obsalia.settings.debug;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that keeps the dialog's confirm button enabled only while the field has at least
 * one character.
 */
class CustomDebugSettingsDialog$1 implements TextWatcher {
	
	final CustomDebugSettingsDialog dialog;

	CustomDebugSettingsDialog$1(CustomDebugSettingsDialog customdebugsettingsdialog)
	{
		dialog = customdebugsettingsdialog;
	}

	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charSequence, int i, int j, int k)
	{
	}

	public void afterTextChanged(Editable editable)
	{
		// Whitespace counts as text, so a single space enables confirm.
		dialog.setPositiveButtonEnabled(editable.length() > 0);
	}
}
