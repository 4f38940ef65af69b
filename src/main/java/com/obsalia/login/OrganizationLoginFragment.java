/*
 * Runs the organization login screen, which offers a web portal found from a typed domain or an IP
 * login. Tapping the portal button or pressing Done in the domain field sends a cached GET for the
 * domain's portal URL; PortalUrlResponseHandler turns the reply into a url or a message, and a url
 * opens WebPortalLoginActivity for a result. The IP login button sends a GET to the session login
 * endpoint, and loginListener either hands off to the host LoginActivity or shows an error. Every
 * listener is attached only after ButterKnife binds the views in onCreateView.
 */
package com.obsalia.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.utilities.Utilities;

public class OrganizationLoginFragment extends BaseLoginFragment {

    /**
     * Bound in onCreateView by ButterKnife.inject and cleared by the generated injector's reset;
     * they are null before binding.
     */
    @InjectView(R.id.login_portaldomain) EditText portalDomain;
    @InjectView(R.id.btn_portal_login) Button portalLoginButton;
    @InjectView(R.id.lbl_help_login) TextView portalLoginHelp;
    @InjectView(R.id.ip_login) Button ipLoginButton;

    /**
     * Carries the outcome of the portal lookup: url is only set on a successful status and message
     * only on a failed one, and either may stay null.
     */
    class PortalLoginAPIResponse {
        String url;
        String message;
    }

    class PortalUrlResponseHandler extends BaseResponseHandler<PortalLoginAPIResponse> {
        @Override
        public PortalLoginAPIResponse handleResponse(APIResponse response) {
            PortalLoginAPIResponse portalResponse = new PortalLoginAPIResponse();

            // Example: a successful reply with a url node yields url set and message null; a
            // failed reply without a message node leaves both null, which the listeners treat as
            // the generic could-not-access error.
            if (response.toStatus().success && response.node.has("url")) portalResponse.url = response.node.get("url").asText();
            if (!response.toStatus().success && response.node.has("message")) portalResponse.message = response.node.get("message").asText();

            return portalResponse;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.library_login_organization_login_title);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return 2130903126;
    }

    public String getDisplayKey() {
        return "login_organization";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class inflates the layout; inject must follow it and come before every use of
        // the bound fields below, otherwise they are still null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);

        // getDimension returns pixels as a float and the cast truncates, so 40.5 becomes 40.
        int inset = (int)getResources().getDimension(R.dimen.spacing_16);

        setFieldInset(emailField, inset);
        setFieldInset(passwordField, inset);
        setFieldInset(portalDomain, inset);

        portalLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty domain only shows a message and sends no request.
                if (portalDomain.getText().toString().isEmpty()) {
                    showMessage(getString(2131165469));
                } else if (portalDomain.length() != 0) {
                    ((BaseActivity) getActivity()).showLoadingDialog();
                    // The anonymous subclass sets its listener in an instance initializer, so the
                    // handler already has it when HttpRequest.create receives it; the domain text
                    // is read when the URL is built, at the moment of the tap.
                    HttpRequest.create(getWebClient(), new PortalUrlResponseHandler() {
                        {
                            this.listener = new OnResponseListener<PortalLoginAPIResponse>() {
                                @Override
                                public void onResult(PortalLoginAPIResponse response) {
                                    // A url means the portal was found: the loading dialog is
                                    // dismissed, the event tracked and the portal activity
                                    // launched.
                                    if (response.url != null) {
                                        ((BaseActivity)getActivity()).dismissProgressDialog();
                                        AnalyticsTracker.getInstance().trackEvent("authentication", "login", "webportal");
                                        Intent intent = new Intent(getActivity(), WebPortalLoginActivity.class);
                                        // Pass on the launching intent's extras, if there are any
                                        try {
                                            // Any exception while copying the launching intent's
                                            // extras is swallowed, so the portal activity still
                                            // starts with at least PORTAL_URL.
                                            intent.putExtras(getActivity().getIntent().getExtras());
                                        } catch (Exception e) {
                                        }
                                        intent.putExtra("PORTAL_URL", response.url);
                                        // 5569 is the request code the result comes back to this
                                        // fragment with.
                                        startActivityForResult(intent, 5569);
                                    } else {
                                        // The server's message wins; without one the generic
                                        // could-not-access string is shown.
                                        showMessage(response.message != null ? response.message : getString(R.string.library_login_could_not_access_site_error));
                                    } //end if
                                }

                                @Override
                                public void onError(Exception e) {
                                    // Request failures show the same generic string whatever the
                                    // exception.
                                    showMessage(getString(R.string.library_login_could_not_access_site_error));
                                }
                            };
                        }
                    }).getWithCache(APIEndpoint.getAuthenticationPortalUrl(portalDomain.getText().toString()), null, null);
                }
            }
        });

        // Setting the Done action lets the keyboard key below trigger the same portal lookup as
        // the button.
        portalDomain.setImeOptions(EditorInfo.IME_ACTION_DONE);
        portalDomain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the button path, an empty domain here sends nothing and shows no
                    // message.
                    if (portalDomain.length() != 0) {
                        ((BaseActivity) getActivity()).showLoadingDialog();
                        HttpRequest.create(getWebClient(), new PortalUrlResponseHandler() {
                            {
                                this.listener = new OnResponseListener<PortalLoginAPIResponse>() {
                                    @Override
                                    public void onResult(PortalLoginAPIResponse response) {
                                        if (response.url != null) {
                                            ((BaseActivity)getActivity()).dismissProgressDialog();
                                            AnalyticsTracker.getInstance().trackEvent("authentication", "login", "webportal");
                                            Intent intent = new Intent(getActivity(), WebPortalLoginActivity.class);
                                            // Pass on the launching intent's extras, if there are any
                                            try {
                                                intent.putExtras(getActivity().getIntent().getExtras());
                                            } catch (Exception e) {
                                            }
                                            intent.putExtra("PORTAL_URL", response.url);
                                            startActivityForResult(intent, 5569);
                                        } else {
                                            showMessage(response.message != null ? response.message : getString(R.string.library_login_could_not_access_site_error));
                                        } //end if
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        showMessage(getString(R.string.library_login_could_not_access_site_error));
                                    }
                                };
                            }
                        }).getWithCache(APIEndpoint.getAuthenticationPortalUrl(portalDomain.getText().toString()), null, null);
                    }

                    // Every Done action counts as handled, even with an empty field, so the
                    // system's default Done handling is skipped.
                    handled = true;
                }

                return handled;
            }
        });

        ipLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getActivity()).showLoadingDialog();

                // Perform the IP login.

                BaseResponseHandler<LoginStatus> responseHandler = new LoginResponseHandler();
                responseHandler.listener = loginListener;

                HttpRequest request = HttpRequest.create(getWebClient(), responseHandler);

                // IP login builds its query from RequestParams.forIpLogin and sends it as a GET to
                // the session login endpoint.
                RequestParams params = RequestParams.forIpLogin();
                request.getWithParams(APIEndpoint.getSessionLogin(), params);
            }
        });

        if (portalLoginHelp != null) {
            portalLoginHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity can be null when the click arrives after the fragment detaches;
                    // then nothing is shown.
                    BaseActivity activity = ((BaseActivity)getActivity());
                    if (activity != null) {
                        activity.showErrorDialog(getString(R.string.library_login_need_help_title), getString(R.string.library_login_need_help_message, getString(R.string.main_app_name), getString(R.string.context_lydas_help_url)));
                    }
                }
            });

            Utilities.expandTouchAreaDefault(portalLoginHelp);
        }

        return view;
    }

    /**
     * Created with the fragment, so it exists before any IP login tap; it reads getActivity when a
     * result arrives, not at creation.
     */
    final BaseResponseHandler.OnResponseListener<LoginStatus> loginListener = new BaseResponseHandler.OnResponseListener<LoginStatus>() {
        @Override
        public void onResult(LoginStatus response) {
            // A reply arriving after the fragment detached is dropped.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity)getActivity()).dismissProgressDialog();
            if (response.getSuccess()) {
                // Success needs the host to be a LoginActivity, since performLogin is reached
                // through that cast.
                AnalyticsTracker.getInstance().trackEvent("authentication", "login", "ip");
                ((LoginActivity)getActivity()).performLogin();
            } else {
                // Error values 4 and 8192 get a confirm dialog; any other, say 2, gets a plain
                // message, both with the text LoginErrorHandler derives from the response.
                if (response.loginErrors == 4 || response.loginErrors == 8192) {
                    LoginErrorHandler.showConfirmDialog(LoginErrorHandler.getErrorMessage(response), ((BaseActivity)getActivity()));
                } else {
                    showMessage(LoginErrorHandler.getErrorMessage(response));
                }
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            // The message is compared ignoring case, and a null message falls to the no-connection
            // branch because equalsIgnoreCase(null) is false.
            if ("API_ERROR".equalsIgnoreCase(e.getMessage())) {
                showMessage(getString(R.string.library_login_default_error));
            } else {
                showMessage(getString(R.string.library_no_connection_error));
            }
        }
    };
}
