/*
 * Collects a support message made of a subject, the text and, for users not logged in, a reply
 * email, and sends it as feedback. Each field edit re-runs updateSubmitState, which enables the
 * positive button only when the required fields are filled. performAction takes the inherited API
 * path when online, where loadData posts the message with a device summary, and when offline it
 * stores the email locally and closes. Success and failure callbacks show toasts, and failures
 * re-check the button state.
 */
package com.obsalia.support;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog.Builder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.model.Email;
import com.obsalia.storage.LogDB;

public class SupportEmailDialog extends com.obsalia.infra.app.dialogs.APIDialogFragment
{
	@InjectView EditText subject;
	@InjectView EditText message;
	@InjectView EditText email;

	public SupportEmailDialog()
	{
		dismissOnOffline = false;
	}

	@Override
	public final void performAction()
	{
		// Offline, the form is stored through LogDB.logEmail instead of posted, and the dialog
		// closes with no toast.
		if (!Session.get().offline)
		{
			super.performAction();
		}
		else
		{
			LogDB.logEmail(
					new Email(email.getText().toString(), subject.getText().toString(), message.getText().toString(), 0));
			dismiss();
		}
	}

	@Override
	@NonNull
	public final Dialog onCreateDialog(@NonNull Bundle savedInstanceState)
	{
		Dialog dialog;

		Builder builder = createAlertBuilder();
		View scrollView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_support_email, null);
		ButterKnife.inject(this, scrollView);

		setTitleRes(scrollView, R.string.dialog_contact_email_heading);
		builder.setView(scrollView);
		builder.setPositiveButton(getString(R.string.respond_ok), this.buttonListener);
		builder.setNegativeButton(getString(R.string.cancel), this.buttonListener);

		dialog = builder.create();

		subject.addTextChangedListener(this.textWatcher);
		message.addTextChangedListener(this.textWatcher);
		email.addTextChangedListener(this.textWatcher);

		// Logged-in users never see the email field, and updateSubmitState then ignores it.
		email.setVisibility(Session.get().isLoggedIn() ? View.GONE : View.VISIBLE);

		// The form does not close on an outside tap, and the resize mode lets the keyboard leave
		// the fields visible.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		AnalyticsTracker.getInstance().trackView("/settings/feedback");
		return dialog;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// Runs once the dialog's buttons exist, so the positive button starts disabled while the
		// fields are empty.
		updateSubmitState();
	}

	@Override
	public final void setLoading(boolean active)
	{
		super.setLoading(active);
		subject.setEnabled(active);
		message.setEnabled(active);
		// the email field is only shown to users who are not logged in
		if (!Session.get().isLoggedIn())
			email.setEnabled(active);
	}

	final void updateSubmitState()
	{
		// For example, subject "Hi", message "Help" and an empty email enable the button only for
		// a logged-in session.
		if (subject.getText().length() > 0 &&
		    message.getText().length() > 0 &&
		    (Session.get().isLoggedIn() || email.getText().length() > 0))
		{
			setPositiveEnabled(true);
		}
		else
		{
			setPositiveEnabled(false);
		}
	}

	@Override
	public final void completeAction(Object e)
	{
		super.completeAction(e);
		Toast.makeText(getActivity(), getString(R.string.dialog_contact_email_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void failAction(String error)
	{
		// Re-checking the fields re-enables the button for a retry if they are still filled.
		super.failAction(error);
		updateSubmitState();
		Toast.makeText(getActivity(), getString(R.string.dialog_contact_email_error), Toast.LENGTH_LONG).show();
	}

	/**
	 * sends the feedback to the help email API.
	 */
	@Override
	public final void loadData(@NonNull final APIDialogFragment.DialogResponseHandler responseHandler)
	{
		// For version name 2.3 and code 45 the summary reads like Android 9|Maker|Model|App
		// v2.3-45.
		final int versionCode = App.getInstance().getVersionCode();
		final String versionName = App.getInstance().getVersionName();

		final String deviceInfo = "Android " + Build.VERSION.RELEASE + "|" +
				Build.MANUFACTURER + "|" + Build.MODEL + "|" +
					  "App v" + versionName + "-" + Integer.toString(versionCode);

		// Posts subject, message, device summary and email text to the feedback endpoint;
		// responseHandler receives the result.
		getApi().w
				.enqueuePost(APIEndpoint.getFeedbackLog(),
						RequestParams.forFeedback(subject.getText().toString(), message.getText().toString(), deviceInfo, email.getText().toString()), responseHandler);

		AnalyticsTracker.getInstance().trackEvent("settings", "contact us", "email");
	}

	@Override
	public final boolean shouldLoad()
	{
		return true;
	}

	@Override
	public final void notifyFailed()
	{
		super.notifyFailed();
		updateSubmitState();
		// Like failAction, restores the button state so the user can send again.
		Toast.makeText(getActivity(), R.string.snackbar_server_error_email_retry, Toast.LENGTH_LONG).show();
	}

	@Override
	public String getPageKey()
	{
		return "contactform";
	}

	/** ensures button is enabled */
	private TextWatcher textWatcher = new TextWatcher()
	{
		// Only afterTextChanged acts; the other callbacks stay empty because the check reads the
		// current field text.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override
		public void afterTextChanged(Editable s)
		{
			updateSubmitState();
		}
	};
}
