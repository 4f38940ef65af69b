/*
 * Shows the individual-account page of the login pager. It restyles the inherited login form,
 * wires a privacy-policy link and three social buttons, and drives social sign-in. In the v2b
 * build a social button opens WebPortalLoginActivity on a portal path. Otherwise it starts a Gigya
 * LinkedIn login, whose answer goes to a static CustomGSResponseListener. onActivityCreated must
 * run before that answer arrives, because it points the shared listener at the current activity
 * and fragment through weak references. A connected Gigya account then goes through requestLogin
 * to the session login endpoint, while an unconnected one opens a SocialConnectDialog.
 */
package com.obsalia.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.Settings;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.model.GigyaResponse;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.utilities.Utilities;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class IndividualLoginFragment extends BaseLoginFragment implements View.OnClickListener, ActionDialogFragment.OnDialogActionListener
{
	/**
	 * Shared by every instance and kept after a fragment is recreated, so onActivityCreated
	 * re-targets it each time instead of the login call getting a new listener.
	 */
	private static CustomGSResponseListener gsResponseListener;
	@InjectView @Optional View socialFacebook, socialGoogle, socialLinkedIn;
	@InjectView @Optional View truste;
	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.title = getString(R.string.Login);
	}
	@Override protected final @LayoutRes int getLayoutId() { return R.layout.view_actionbar_login; }
	@Override public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this, view);

		// truste is optional, so the privacy link is only wired when the layout includes it.
		if (truste != null)
		{
			truste.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					AnalyticsTracker.getInstance().trackEvent("settings", "privacy policy", "login");
				}
			});
		}

		// Customize login layout for the individual login
		usernameHeader.setText(getString(R.string.loginLoginHeaderProfessionals));
		// Clears the header's ALIGN_PARENT_LEFT rule (a rule value of 0 removes it), gives it a
		// 16dp bottom margin and centres its text.
		RelativeLayout.LayoutParams loginHeaderParams = (RelativeLayout.LayoutParams) usernameHeader.getLayoutParams();
		loginHeaderParams.setMargins(0, 0, 0, Utilities.dpToPx(16.0F));
		loginHeaderParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		usernameHeader.setLayoutParams(loginHeaderParams);
		usernameHeader.setGravity(Gravity.CENTER);

		// Only tablets centre the login button and reset link.
		if (Utilities.isPhone(getActivity()))
		{
			// This block runs when Utilities.isPhone reports a phone: it adds CENTER_HORIZONTAL to
			// the login button and the reset link, and centres the link's text.
			RelativeLayout.LayoutParams loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
			loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			loginButton.setLayoutParams(loginButtonParams);

			RelativeLayout.LayoutParams resetPasswordParams = (RelativeLayout.LayoutParams) resetPasswordLink.getLayoutParams();
			resetPasswordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			resetPasswordLink.setLayoutParams(resetPasswordParams);
			resetPasswordLink.setGravity(Gravity.CENTER);
		}
		// This page hides the username text and insets the email and password fields by the
		// largePadding dimension.
		usernameText.setVisibility(View.GONE);
		int padding = (int) getResources().getDimension(R.dimen.largePadding);
		setFieldInset(emailField, padding);
		setFieldInset(passwordField, padding);

		// If a loading dialog was showing, re-show it (retained across rotations)
		if (savedInstanceState != null)
		{
			// Reads the flag that onSaveInstanceState writes under the same key; it defaults to
			// false when the key is absent.
			boolean isLoadingDialogShowing = savedInstanceState.getBoolean("loadingDialogShowing", false);
			if (isLoadingDialogShowing)
			{
				((BaseActivity) getActivity()).showLoading();
			}
		}

		socialLinkedIn.setOnClickListener(this);
		socialFacebook.setOnClickListener(this);
		socialGoogle.setOnClickListener(this);
		// Facebook and Google are shown only in v2b builds; otherwise they keep the visibility set
		// in the layout. LinkedIn is left as the layout has it.
		if (BuildSettings.isV2bBuild())
		{
			socialFacebook.setVisibility(View.VISIBLE);
			socialGoogle.setVisibility(View.VISIBLE);
		}
		return view;
	}
	@Override public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Created once per process. The references are then replaced so that a Gigya response
		// reaches this activity and fragment, not ones destroyed earlier.
		if (gsResponseListener == null) { gsResponseListener = new CustomGSResponseListener(); }
		gsResponseListener.activityRef = new WeakReference<>((BaseActivity) getActivity());
		gsResponseListener.fragmentRef = new WeakReference<>(this);
		// The manager is initialised before isLoggedIn is asked, so each visit to this page ends
		// any Gigya session that is still open.
		GigyaLoginManager.getInstance().init(App.getInstance().getApplicationContext());

		// Log out of session if active
		if (GigyaLoginManager.getInstance().isLoggedIn())
		{
			Timber.d("Gigya session valid");
			GigyaLoginManager.getInstance().logout();
		}
		else
		{
			Timber.d("Gigya session NOT valid");
		}
	}
	// Gigya Social Login
	@Override public void onClick(View v)
	{
		if (BuildSettings.isV2bBuild())
		{
			// An id outside the three cases keeps these empty values, so the portal opens at the
			// bare environment URL with an empty title.
			String portalPath = "";
			String portalTitle = "";
			switch (v.getId())
			{
				case R.id.social_facebook:
					portalPath = "social/login/facebook";
					portalTitle = "Facebook";
					break;
				case R.id.social_google:
					portalPath = "social/login/google";
					portalTitle = "Google";
					break;
				case R.id.social_linkedin:
					portalPath = "social/login/linkedin";
					portalTitle = "LinkedIn";
					break;
			}

			Intent intent = new Intent(getActivity(), WebPortalLoginActivity.class);
			try
			{
				// Forwards the host activity's extras to the portal. Any exception from that copy
				// is caught and printed, and the portal is still started without them.
				intent.putExtras(getActivity().getIntent().getExtras());
			}
			catch (Exception e) { e.printStackTrace(); }
			// The path is appended directly to the environment string, so that string has to
			// supply any separating slash.
			intent.putExtra("PORTAL_URL", Settings.get().getEnvironment() + portalPath);
			intent.putExtra("TITLE", portalTitle);
			// The portal's result comes back through onActivityResult under this request code.
			startActivityForResult(intent, 5569);
		}
		else
		{
			// The provider is fixed to LinkedIn whichever button was clicked; name().toLowerCase()
			// sends "linkedin".
			GigyaLoginManager.GSProvider provider = GigyaLoginManager.GSProvider.LinkedIn;
			try
			{
				((BaseActivity) getActivity()).showLoading();
				GigyaLoginManager.getInstance();
				// Gigya login with the selected provider
				GSObject params = new GSObject();
				params.put("provider", provider.name().toLowerCase());
				GSAPI.getInstance().login(params, gsResponseListener, (BaseActivity) getActivity());
			}
			catch (Exception e) { e.printStackTrace(); }
		}
	}
	/**
	 * The three arguments pass unchanged into RequestParams.forGigyaLogin and are sent as a GET to
	 * the session login endpoint, using the request built by the inherited createLoginRequest.
	 */
	public final void requestLogin(@NonNull String displayEmail, @NonNull String password, @NonNull String chId)
	{
		// Track LinkedIn login
		AnalyticsTracker.getInstance().trackEvent("authentication", "login", "linkedin");

		// Make login request
		((BaseActivity) getActivity()).showLoading();
		HttpRequest loginRequest = createLoginRequest();

		RequestParams requestParams = RequestParams.forGigyaLogin(displayEmail, password, chId);
		loginRequest.getWithParams(APIEndpoint.getSessionLogin(), requestParams);
	}
	/**
	 * Only a HashMap payload is acted on, read through its "email" and "password" keys. A missing
	 * key passes null to loginWithCredentials, and any other payload is ignored.
	 */
	@Override public final void onActionResult(@NonNull ActionDialogFragment.Type type, @NonNull Object payload)
	{
		if (payload instanceof HashMap)
		{
			HashMap<String, String> loginData = (HashMap<String, String>) payload;
			loginWithCredentials(loginData.get("email"), loginData.get("password"));
		}
	}
	/**
	 * Shows the generic join-failure text through showMessage, while onDismissed shows the same
	 * text through showErrorMessage.
	 */
	public final void onActionFailed()
	{
		// Show error message
		showMessage(getString(R.string.joinFailureGenericBody));
	}
	public final void onDismissed(ActionDialogFragment.Type type)
	{
		// Show error message
		showErrorMessage(getString(R.string.joinFailureGenericBody));
	}

	/**
	 * The social connect request got no answer.
	 */
	@Override public final void onAction(ActionDialogFragment.Type type)
	{
		onActionFailed();
	}
	/**
	 * The service refused the social connect request.
	 */
	@Override public final void onActionError(String message)
	{
		// The service's message is discarded, so the user sees the same generic text as when there
		// is no answer.
		onActionFailed();
	}

	@Override public final void onSaveInstanceState(Bundle outState)
	{
		// The loading state is saved after the superclass state, under the key that onCreateView
		// reads back.
		super.onSaveInstanceState(outState);

		// Keep track if a loading dialog is showing (persist across rotations)
		outState.putBoolean("loadingDialogShowing", ((BaseActivity) getActivity()).isProgressDialogShowing());
	}
	public String getDisplayKey()
	{
		return "login_individual";
	}
	/**
	 * Declared static so it holds no implicit reference to a fragment. The weak references keep it
	 * from holding a destroyed activity or fragment alive between logins.
	 */
	static class CustomGSResponseListener implements GSResponseListener
	{
		WeakReference<BaseActivity> activityRef;
		WeakReference<IndividualLoginFragment> fragmentRef;

		@Override @DebugLog public final void onGSResponse(@NonNull String method, @NonNull GSResponse response, @NonNull Object context)
		{
			// The references are null if a response arrives before any onActivityCreated has run.
			if (activityRef == null || fragmentRef == null)
			{
				Timber.e("onGSResponse - references null");
				return;
			}
			BaseActivity activity = activityRef.get();
			if (activity == null)
			{
				Timber.e("onGSResponse - activity is null");
				return;
			}

			// Any method other than "login", or any non-zero error code, ends here. Cancellations
			// and provider errors close the progress dialog silently, and every other error first
			// shows the generic failure dialog.
			if (!method.equalsIgnoreCase("login") || response.getErrorCode() != 0)
			{
				Timber.d("Gigya onResponse error");
				Timber.d("Gigya Method: " + method);
				Timber.d("Gigya response: " + response.toString());

				if (response.getErrorCode() != GigyaResponse.OPERATION_CANCELLED && response.getErrorCode() != GigyaResponse.PROVIDER_ERROR)
					{ activity.showErrorDialog(null, activity.getString(R.string.joinFailureGenericBody)); }
				activity.dismissProgressDialog();
				return;
			}

			// Parse out gigya response JSON
			GigyaResponse gigyaResponse = new GigyaResponse();
			try
			{
				// The response data is turned into a JSON string and re-parsed into GigyaResponse.
				// A JSONException only closes the progress dialog.
				String responseString = response.getData().toJsonString();
				Timber.d("Gigya login response received");

				JSONObject responseJson = new JSONObject(responseString);
				gigyaResponse.createFromJson(responseJson);
			}
			catch (JSONException parseException)
			{
				parseException.printStackTrace();
				activity.dismissProgressDialog();
				return;
			}

			// need to show auth dialog if user isn't connected
			Timber.d("Gigya Connected? " + gigyaResponse.isConnected());
			// The fragment is checked only after parsing, because only the connected and
			// unconnected branches need it.
			IndividualLoginFragment fragment = fragmentRef.get();
			if (fragment == null)
			{
				Timber.e("onGSResponse - fragment is null");
				activity.dismissProgressDialog();
				return;
			}
			// requestLogin receives the signature timestamp, the signature UID and the uid in the
			// positions of its displayEmail, password and chId parameters.
			if (gigyaResponse.isConnected())
			{
				// Request login with the Gigya signature
				fragment.requestLogin(gigyaResponse.getSignatureTimestamp(), gigyaResponse.getSignatureUID(), gigyaResponse.getUid());
			}
			else
			{
				// Launch social connection dialog
				SocialConnectDialog socialConnection = SocialConnectDialog.newInstance(gigyaResponse.getUid(), gigyaResponse.getSignatureTimestamp(), gigyaResponse.getSignatureUID(), fragment);
				// The dialog gets the uid, both signature values and the fragment. The progress
				// dialog is closed only after the dialog has been shown.
				socialConnection.show(activity.getSupportFragmentManager(), "SocialConnectDialog");
				// Reached once the work has been handed off to the dialog.
				activity.dismissProgressDialog();
			}
		}
	}
}
