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
import com.obsalia.analytics.AnalyticsTracker;
import com.obsalia.api.APIEndpoint;
import com.obsalia.api.RequestParams;
import com.obsalia.core.ConnectivityHandler;
import com.obsalia.core.dialogs.APIDialogFragment;
import com.obsalia.model.Email;
import com.obsalia.net.HttpRequest;

/**
 * Feedback form; the email field shows only for logged-out users, and submit is enabled only when
 * every required field has text.
 */
public class SupportEmailDialog extends com.obsalia.core.dialogs.APIDialogFragment
{
	@InjectView EditText subject;
	@InjectView EditText message;
	@InjectView EditText email;

	public SupportEmailDialog()
	{
		dismissOnOffline = false;
	}

	@Override
	protected final void retry()
	{
		// With a reload pending, the typed email is handed to logEmail instead of being sent again
		// through the base retry.
		if (!Session.get().pendingReload)
		{
			super.retry();
		}
		else
		{
			ConnectivityHandler.getInstance().logEmail(
					new Email(email.getText().toString(), subject.getText().toString(), message.getText().toString(), 0));
			a(false);
		}
	}

	@Override
	@NonNull
	public final Dialog c(@NonNull Bundle savedInstanceState)
	{
		Dialog dialog;

		Builder builder = createBuilder();
		View scrollView = LayoutInflater.from(j()).inflate(R.layout.dialog_support_email, null);
		ButterKnife.a(this, scrollView);

		setTitleRes(scrollView, R.string.dialog_contact_email_heading);
		builder.a(scrollView);
		builder.a(c(R.string.respond_ok), this.clickListener);
		builder.b(c(R.string.cancel), this.clickListener);

		dialog = builder.b();

		// Registered after the dialog is built, so every edit in any field reruns
		// updateSubmitState.
		subject.addTextChangedListener(this.textWatcher);
		message.addTextChangedListener(this.textWatcher);
		email.addTextChangedListener(this.textWatcher);

		email.setVisibility(Session.get().isLoggedIn() ? View.GONE : View.VISIBLE);

		// Outside taps cannot discard typed text, and ADJUST_RESIZE lets the window shrink above
		// the keyboard.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		AnalyticsTracker.getInstance().trackView("/settings/feedback");
		return dialog;
	}

	@Override
	public final void p_()
	{
		super.p_();
		updateSubmitState();
	}

	@Override
	protected final void setLoading(boolean active)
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
		// Any character, whitespace included, counts as content; the email field is required only
		// when logged out.
		if (subject.getText().length() > 0 &&
		    message.getText().length() > 0 &&
		    (Session.get().isLoggedIn() || email.getText().length() > 0))
		{
			setPositiveButtonEnabled(true);
		}
		else
		{
			setPositiveButtonEnabled(false);
		}
	}

	@Override
	protected final void complete(Object e)
	{
		super.complete(e);
		Toast.makeText(j(), c(R.string.dialog_contact_email_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void showError(String error)
	{
		super.showError(error);
		// Re-evaluated after an error so the user can submit again.
		updateSubmitState();
		Toast.makeText(j(), c(R.string.dialog_contact_email_error), Toast.LENGTH_LONG).show();
	}

	/**
	 * sends the feedback to the help email API.
	 */
	@Override
	protected final void sendRequest(@NonNull final APIDialogFragment.DialogResponseHandler responseHandler)
	{
		final int v = App.getInstance().getVersionCode();
		final String sV = App.getInstance().getVersionName();

		// Format "Android <release>|<manufacturer>|<model>|App v<name>-<code>"; release 6.0, name
		// 1.2 and code 45 give "Android 6.0|<manufacturer>|<model>|App v1.2-45".
		final String deviceInfo = "Android " + Build.VERSION.RELEASE + "|" +
				Build.MANUFACTURER + "|" + Build.MODEL + "|" +
					  "App v" + sV + "-" + Integer.toString(v);

		HttpRequest.create(getWebClient(), responseHandler)
				.send(APIEndpoint.getFeedbackLog(),
						RequestParams.forFeedback(subject.getText().toString(), message.getText().toString(), deviceInfo, email.getText().toString()));

		AnalyticsTracker.getInstance().trackEvent("settings", "contact us", "email");
	}

	@Override
	protected final boolean canRetry()
	{
		return true;
	}

	@Override
	protected final void notifyNoResult()
	{
		super.notifyNoResult();
		updateSubmitState();
		Toast.makeText(j(), R.string.snackbar_server_error_email_retry, Toast.LENGTH_LONG).show();
	}

	@Override
	public String getDisplayKey()
	{
		return "contactform";
	}

	/** ensures button is enabled */
	private TextWatcher textWatcher = new TextWatcher()
	{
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
