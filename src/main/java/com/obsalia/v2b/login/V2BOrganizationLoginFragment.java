/*
 * Lets a user sign in either through an organization web portal picked from a spinner or by an
 * IP-based session login. When the view is created, the portal list comes from saved state. If no
 * portals are known, WebPortalsResponseHandler fetches them and maps the response node into
 * V2BWebPortal objects. populatePortals then fills the adapter with portal names in list order, so
 * a spinner position is also an index into webPortals. The portal button starts
 * WebPortalLoginActivity with the selected portal's URL, and the IP button sends a session login
 * whose LoginStatus goes to listener c.
 */
package com.obsalia.v2b.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.login.LoginActivity;
import com.obsalia.login.LoginErrorHandler;
import com.obsalia.login.LoginResponseHandler;
import com.obsalia.login.WebPortalLoginActivity;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.model.V2BWebPortal;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Represents a fragment used in login.
 */
public class V2BOrganizationLoginFragment extends BaseFragment {
    @InjectView
    Spinner portalDomain;

    @InjectView
    Button portalLoginButton;

    @InjectView
    View portalLoginLoading;

    @InjectView
    Button ipLoginButton;

    /**
     * Same order as the spinner entries, so the selected position indexes straight into it; a
     * completed fetch replaces it as a whole.
     */
    ArrayList<V2BWebPortal> webPortals;
    /**
     * Holds only portal names and is created in onCreateView, so populatePortals depends on that
     * having run first.
     */
    private ArrayAdapter<CharSequence> portalNamesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(2131165462);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2130903203, container, false);
        // Must run before the listeners below are attached, because it assigns the view fields
        // they use.
        ButterKnife.inject(this, view);

        portalNamesAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item);
        portalNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        portalLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner reports INVALID_POSITION when nothing is selected, for example
                // before portals load or after an empty list, so the tap then does nothing.
                if(portalDomain.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
                    AnalyticsTracker.getInstance().trackEvent("authentication", "login", "webportal");
                    Intent intent = new Intent(getActivity(), WebPortalLoginActivity.class);

                    // copy incoming extras to launch intent
                    try {
                        // Any exception from copying the extras is only printed, so the portal
                        // launch still goes ahead without them.
                        intent.putExtras(getActivity().getIntent().getExtras());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Timber.d("open portal url: %s", webPortals.get(portalDomain.getSelectedItemPosition()).Url);
                    // Depends on the adapter and webPortals sharing one order: selecting the
                    // second name sends webPortals.get(1).Url.
                    intent.putExtra("PORTAL_URL", webPortals.get(portalDomain.getSelectedItemPosition()).Url);
                    startActivityForResult(intent, 5569);
                }

            }
        });

        ipLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).showLoadingDialog();

                BaseResponseHandler handler = new LoginResponseHandler();
                // c receives either the parsed LoginStatus or the failure.
                handler.listener = c;

                HttpRequest request = HttpRequest.create(getWebClient(), handler);
                RequestParams params = RequestParams.forIpLogin();
                request.getWithParams(APIEndpoint.getSessionLogin(), params);
            }
        });

        // if saved then get web portals from there
        if(savedInstanceState != null && savedInstanceState.containsKey("webPortals"))
        {
            // populatePortals ignores a null list here, and the null check below then triggers a
            // fetch.
            webPortals = savedInstanceState.getParcelableArrayList("webPortals");
            populatePortals(webPortals);
        }
        else {
            // A fresh start has no known portals, so the fetch below always runs.
            webPortals = new ArrayList<>();
        }

        // only load the portals when none are known yet
        if (webPortals == null || webPortals.size() == 0) {
            // Stays visible until populatePortals hides it after a result or onError hides it
            // after a failure.
            portalLoginLoading.setVisibility(View.VISIBLE);

            BaseResponseHandler handler = new WebPortalsResponseHandler();
            handler.listener = new BaseResponseHandler.OnResponseListener<ArrayList<V2BWebPortal>>() {
                @Override
                public void onError(Exception ex) {
                    // webPortals stays empty after a failure, so the spinner has no entries and
                    // the portal button does nothing.
                    portalLoginLoading.setVisibility(View.GONE);
                    showMessage(getString(2131165461));
                }

                @Override
                public void onResult(ArrayList<V2BWebPortal> result) {
                    // A payload that fails to parse arrives here as an empty list, which leaves
                    // the spinner empty.
                    webPortals = result;
                    populatePortals(webPortals);
                }
            };

            // Runs only when nothing was restored, so recreation after a successful load reuses
            // the saved list instead of sending another request.
            HttpRequest.create(getWebClient(), handler)
                    .getWithCache(V2BAPIEndpoint.getWebportalsPath(), null, null);
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save portals
        if(webPortals != null && webPortals.size() > 0) {
            // An empty list is not saved, so after recreation the missing key leads to a new
            // fetch.
            outState.putParcelableArrayList("webPortals", webPortals);
        }
    }

    /**
     * Does nothing on a null list, which leaves the loading indicator as it was. A list of two
     * portals named A and B becomes adapter entries A and B at positions 0 and 1.
     */
    protected final void populatePortals(ArrayList<V2BWebPortal> arr) {
        Timber.d("web portals: %s", arr);
        if(arr != null) {
            portalLoginLoading.setVisibility(View.GONE);

            // Clearing first keeps names from an earlier list out of the adapter, which would
            // break the position match with webPortals.
            portalNamesAdapter.clear();

            for(V2BWebPortal portal : arr) {
                portalNamesAdapter.add(portal.Name);
            }

            portalNamesAdapter.notifyDataSetChanged();
            // Attaching the adapter again each time makes the spinner pick up the refilled names.
            portalDomain.setAdapter(portalNamesAdapter);

        }
    }

    /**
     * Turns the portal-list response into portal objects. The private constructor limits creation
     * to the enclosing fragment.
     */
    static class WebPortalsResponseHandler extends BaseResponseHandler<ArrayList<V2BWebPortal>> {
        private WebPortalsResponseHandler() {
        }

        @Override
        public final ArrayList<V2BWebPortal> handleResponse(APIResponse response) {
            return parsePortals(response);
        }

        private ArrayList<V2BWebPortal> parsePortals(APIResponse response) {
            ArrayList<V2BWebPortal> portals = new ArrayList<>();

            try {
                // Jackson builds an ArrayList for a List target, and the cast depends on that.
                portals = (ArrayList<V2BWebPortal>) App.getObjectMapper().convertValue(response.node,
                        new TypeReference<List<V2BWebPortal>>() {
                        });
            } catch (Exception e) {
                // On a conversion failure the empty list created above is returned, so a bad
                // payload yields no portals rather than an exception.
                e.printStackTrace();
            }

            return portals;
        }
    }

    public String getDisplayKey() {
        return "login_organization";
    }

    /**
     * Handles the outcome of the IP login request sent from the IP button.
     */
    final BaseResponseHandler.OnResponseListener<LoginStatus> c =
            new BaseResponseHandler.OnResponseListener<LoginStatus>() {

                @Override
                public void onResult(LoginStatus result) {
                    // The response can arrive after the fragment has detached; getActivity is then
                    // null and nothing is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    LoginStatus lr = result;
                    ((BaseActivity) getActivity()).dismissProgressDialog();

                    // On success, the host activity is cast to LoginActivity to finish the login.
                    if (lr.getSuccess()) {
                        AnalyticsTracker.getInstance().trackEvent("authentication", "login", "ip");
                        ((LoginActivity) getActivity()).performLogin();
                    } else if (lr.loginErrors == 4 || lr.loginErrors == 8192) {
                        // Only error codes 4 and 8192 get a confirmation dialog; any other failure
                        // shows the same error text as a plain message.
                        String msg = LoginErrorHandler.getErrorMessage(lr);
                        LoginErrorHandler.showConfirmDialog(msg, (BaseActivity) getActivity());
                    } else {
                        String errorMessage = LoginErrorHandler.getErrorMessage(lr);
                        showMessage(errorMessage);
                    }
                }

                @Override
                public void onError(@NonNull Exception ex) {
                    // An exception whose message is "API_ERROR", in any case, gets its own
                    // message; every other error shares the generic text also used when portals
                    // fail to load.
                    if ("API_ERROR".equalsIgnoreCase(ex.getMessage())) {
                        showMessage(getString(2131165472));
                    } else {
                        showMessage(getString(2131165461));
                    }
                }
            };

}
