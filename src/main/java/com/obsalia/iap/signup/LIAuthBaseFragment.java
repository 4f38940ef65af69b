/*
 * Shared base for sign-up fragments that sign in through the LiAuth library and then create an
 * account on the app's own API. Steps are chained through sticky bus events: registration,
 * authentication and profile results are posted as RegisterEvent, LIErrorEvent and ProfileEvent,
 * and the onEventMainThread handlers consume them on the main thread. A successful registration
 * calls authenticate, a fetched profile triggers the create-user request, and a user who is not
 * yet active is sent to the plans screen. Subclasses supply the terms template and the action run
 * when the permissions dialog is confirmed.
 */
package com.obsalia.iap.signup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.linkedin.android.liauthlib.LiAuth;
import com.linkedin.android.liauthlib.LiAuthImpl;
import com.linkedin.android.liauthlib.LiAuthImpl$4;
import com.linkedin.android.liauthlib.LiAuthImpl$5;
import com.linkedin.android.liauthlib.LiAuthImpl$6;
import com.linkedin.android.liauthlib.common.LiAuthResponse;
import com.linkedin.android.liauthlib.common.LiError;
import com.linkedin.android.liauthlib.common.LiRegistrationResponse;
import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.network.NetworkUtils;
import com.linkedin.android.liauthlib.utils.InputValidator;
import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.iap.LIUtils;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.utilities.StringFormatHelper;

import java.net.HttpURLConnection;

import timber.log.Timber;

abstract public class LIAuthBaseFragment extends BaseFragment
{
    /**
     * Taken from the app's IAP component in onAttach, so it is set before onActivityCreated and
     * authenticate use it.
     */
    LiAuth liAuth;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach( context );

        liAuth = App.getApp( context).iapComponent.getLiAuth();
    }


    // ////////////////////////////////////////////////////////////////////
    // Events
    // ////////////////////////////////////////////////////////////////////

    public static class LIErrorEvent {
        /**
         * Null when the failure came without a LiError, as from the profile listener's onFailure
         * in authenticate.
         */
        public LiError error;

        public LIErrorEvent(@Nullable LiError error)
        {
            this.error = error;
        }
    }

    public static class ProfileEvent
    {
        public LiSSOInfo ssoInfo;

        public ProfileEvent(@NonNull LiSSOInfo ssoInfo)
        {
            this.ssoInfo = ssoInfo;
        }
    }

    public static class RegisterEvent
    {
        public LiRegistrationResponse response;
        public String email;
        /**
         * The credentials travel with the registration result so a successful registration can
         * sign in with the same email and password.
         */
        public String password;

        public RegisterEvent(@NonNull LiRegistrationResponse response,
                             @NonNull  String email,
                             @NonNull String password)
        {
            this.response = response;
            this.email = email;
            this.password = password;
        }
    }



    // ////////////////////////////////////////////////////////////////////
    // Listeners
    // ////////////////////////////////////////////////////////////////////

    class LiRegistrationListener implements LiRegistrationResponse.RegistrationListener {
        final String        email;
        final String        password;

        LiRegistrationListener(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public final void onResponse(LiRegistrationResponse response) {
            // Nothing is decided here; the result is posted sticky so
            // onEventMainThread(RegisterEvent) handles it on the main thread, even if the fragment
            // registers only after the post.
            Timber.d("LinkedIn Register response: %s", response);
            getBus().postSticky(new LIAuthBaseFragment.RegisterEvent(response, this.email, this.password));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);

        handleTitle = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated( savedInstanceState );

        Timber.d( "Linkedin: using env: %s", liAuth.getHostUrl() );

        // Restores the loading indicator that onSaveInstanceState recorded, so a spinner showing
        // before recreation is shown again.
        if (savedInstanceState != null)
        {
            if ( savedInstanceState.getBoolean("loadingShowing", false))
            {
                ((BaseActivity) getActivity()).showLoading();
            }
        }

        // registerSticky also delivers any sticky event posted while no fragment was registered,
        // such as a result arriving during recreation; each handler then removes its event so it
        // is handled once.
        getBus().registerSticky(this);
    }

    // ////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////

    protected final void authenticate(@NonNull String email,
                                   @NonNull String password)
    {
        Timber.d( "LinkedIn Authenticate: %s", email ); // Not logging password

        // Profile success and failure become sticky bus events rather than direct UI calls, so the
        // result reaches whichever fragment is registered when it arrives.
        LIProfileResponseListener profileResponseListener= new LIProfileResponseListener( getContext(), email )
        {
            @Override
            public final void onFailure()
            {
                getBus().postSticky(new LIErrorEvent(null));
                analytics.trackEvent("signup", "signin", "error");
            }

            @Override
            public final void onSuccess(LiSSOInfo result)
            {
                getBus().postSticky(new ProfileEvent(result));
                analytics.trackEvent("signup", "signin", "success");
            }
        };

        ((BaseActivity) getActivity()).showLoading();
        // The steps below read LiAuthImpl's own fields and build its callbacks directly, so any
        // other LiAuth implementation is rejected.
        if (!(liAuth instanceof LiAuthImpl))
        {
            throw new ClassCastException( "LiAuth not instance of LiAuthImpl" );
        }

        LiAuthImpl liAuthImpl = (LiAuthImpl) liAuth;
        FragmentActivity activity = getActivity();
        LiAuthResponse.AuthListener authListener = new LiAuthResponse.AuthListener()
        {
            @Override
            public final void onResponse(LiAuthResponse response)
            {
                Timber.d( "LinkedIn Authenticate response: %s", response );
                // A 200 status posts nothing here; the ProfileEvent comes through
                // profileResponseListener, which is handed to the session callback below.
                if (response.statusCode != HttpURLConnection.HTTP_OK)
                {
                    getBus().postSticky(new LIErrorEvent(response.error));
                }
            }
        };

        // Invalid input is reported to the listener without hitting the network
        LiError.LiAuthErrorCode errorCode = InputValidator.validate( email, password );
        if (errorCode != null)
        {
            // Example: input that InputValidator rejects yields status 400 with the error code's
            // name as message; 400 is not HTTP_OK, so when authListener receives this response it
            // posts an LIErrorEvent.
            LiAuthResponse errorResponse = new LiAuthResponse();
            errorResponse.statusCode = 400;
            errorResponse.error = new LiError( errorCode, errorCode.name() );
            new Handler().post( new LiAuthImpl$4( liAuthImpl, authListener, errorResponse ) );
        }
        else
        {
            // Valid input opens a session on liAuthImpl's host; LiAuthImpl$5 receives the
            // activity, the credentials and both listeners, while LiAuthImpl$6 receives only
            // authListener.
            NetworkUtils.openSession( liAuthImpl.httpStack, liAuthImpl.hostUrl,
                            new LiAuthImpl$5( liAuthImpl, activity, email, password, authListener, profileResponseListener ),
                            new LiAuthImpl$6( liAuthImpl, authListener ) );
        }
    }

    protected void showAuthError(@Nullable LiError error)
    {
        // Used for registration failures, while showLinkedInError serves LIErrorEvent; both map
        // the error to text the same way through LIUtils.
        showErrorMessage( LIUtils.getErrorMessage( getContext(), error ));

    }

    protected void showLinkedInError(@Nullable LiError error)
    {
        showErrorMessage( LIUtils.getErrorMessage( getContext(), error ));
    }

    // ////////////////////////////////////////////////////////////////////
    // Eventbus Listeners
    // ////////////////////////////////////////////////////////////////////

    public void onEventMainThread( ProfileEvent event )
    {
        // Removed first so a later registerSticky does not deliver the same event again.
        getBus().removeStickyEvent(event);

        final String firstName = event.ssoInfo.firstName;
        final String lastName = event.ssoInfo.lastName;
        final String email = event.ssoInfo.username;
        final String memberId = event.ssoInfo.memberId;

        Timber.d( "Create Example User with: %s, %s, %s, %s", email, firstName, lastName, memberId);

        // The SSO username serves as the email, so a value without '@' (for example "jdoe") stops
        // here with an error dialog and sends no request.
        if( !email.contains( "@"))
        {
            ((BaseActivity) getActivity()).showErrorDialog( null, getString( R.string.signup_valid_email_required ) );
        }
        else
        {
            ((BaseActivity) getActivity()).showLoading( );

            CreateUserResponseHandler responseHandler = new CreateUserResponseHandler( getContext() );
            responseHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener()
            {
                @Override
                public final void onResponse(@NonNull Object result)
                {
                    // The cast relies on CreateUserResponseHandler.parseResponse producing an
                    // OMSUserResponse.
                    CreateUserResponseHandler.OMSUserResponse response = (CreateUserResponseHandler.OMSUserResponse) result;
                    if (response.user != null)
                    {
                        // An active user cannot sign up again; an inactive one goes to the plans
                        // screen with its member id passed under "LiMID".
                        if (response.user.isUserActive())
                        {
                            ((BaseActivity) getActivity()).showErrorDialog( null, getString( R.string.signup_already_active_subscriber ) );
                        }
                        else
                        {
                            ((BaseActivity) getActivity()).hideProgressDialog();

                            Bundle bundle = new Bundle();
                            bundle.putString( "LiMID", memberId );

                            Activities.startActivityWithOptions( getActivity(), ActivityFactory.getActivityClass( ActivityFactory.Type.PLANS ), false, true, -1, null, bundle );
                        }
                    }
                    else
                    {
                        // user is null on this path, so error holds the server message or the
                        // generic text set by the handler.
                        showErrorMessage( response.error);
                    }
                }

                @Override
                public final void onError(@NonNull Exception ex)
                {
                    showUnknownError();
                }
            });

            getApi().client.request( APIEndpoint.newUserOms(),
                                               RequestParams.newUser( email, firstName, lastName, memberId ),
                                               responseHandler );
        }
    }

    public void onEventMainThread( final RegisterEvent event )
    {
        getBus().removeStickyEvent(event);

        // Registration success leads straight into authenticate with the same credentials, which
        // starts the sign-in chain above.
        if (event.response.statusCode == HttpURLConnection.HTTP_OK)
        {
            authenticate( event.email, event.password );
            analytics.trackEvent("signup", "create account", "success");
        }
        else
        {
            Timber.d( "handle register error: %s", event.response );
            showAuthError( event.response.error );
            analytics.trackEvent("signup", "create account", "error");
        }
    }

    public void onEventMainThread(LIErrorEvent event)
    {
        getBus().removeStickyEvent(event);

        showLinkedInError( event.error );
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState( outState );
        // Read back in onActivityCreated to show the loading indicator again after recreation.
        outState.putBoolean( "loadingShowing", ((BaseActivity) getActivity()).isProgressDialogShowing());
    }


    // ////////////////////////////////////////////////////////////////////
    // Abstract Methods
    // ////////////////////////////////////////////////////////////////////
    protected abstract String getTermsTemplate();
    protected abstract boolean hasLinkedInTerms();
    /**
     * Called only from the permissions dialog's confirm button in showPermissionsDialog.
     */
    protected abstract void continueWithLinkedIn();
    // ////////////////////////////////////////////////////////////////////
    // Helper
    // ////////////////////////////////////////////////////////////////////

    @SuppressLint("StringFormatInvalid")
    @NonNull
    final protected String buildTermsText()
    {
        // Example: with hasLinkedInTerms() true, a template reading "[linkedin-terms] and
        // [obsalia-terms]" ends with both placeholders replaced by links from
        // StringFormatHelper.makeLink, using the user-agreement and terms-of-service strings as
        // link text.
        String termsText = getTermsTemplate();
        String obsaliaTerms = getString( R.string.terms_of_service);
        String obsaliaPolicy = getString( R.string.privacy_policy);
        String obsaliaCookies = getString( R.string.cookie_policy);
        String linkedInTerms = getString( R.string.user_agreement);

        String result;

        // When hasLinkedInTerms() returns false, the [linkedin-terms], [linkedin-policy] and
        // [linkedin-cookies] placeholders are not replaced and stay in the text literally.
        if (hasLinkedInTerms())
        {
            result = termsText
                    .replace( "[linkedin-terms]", StringFormatHelper.makeLink( linkedInTerms, "https://www.linkedin.com/legal/user-agreement?trk=uno-reg-guest-home-user-agreement" ) )
                    .replace( "[linkedin-policy]", StringFormatHelper.makeLink( obsaliaPolicy, "https://www.linkedin.com/legal/privacy-policy?trk=uno-reg-guest-home-privacy-policy" ) )
                    .replace( "[linkedin-cookies]", StringFormatHelper.makeLink( obsaliaCookies, "https://www.linkedin.com/legal/cookie-policy?trk=uno-reg-guest-home-cookie-policy" ) );
        }
        else
        {
            result = termsText;
        }
        // The [obsalia-terms] and [obsalia-policy] placeholders are replaced on both paths. The terms
        // link is formatted with the app config's URL parameter.
        result = result.replace( "[obsalia-terms]", StringFormatHelper
                .makeLink( obsaliaTerms, getString( R.string.terms_of_service_url, getSettings().getSiteUrl() ) ) )
                .replace( "[obsalia-policy]", StringFormatHelper.makeLink( obsaliaPolicy, "http://www.learning-site.example/aboutus/otl-privacy.aspx" ) );

        return result;
    }

    /**
     * The terms text as HTML, with the links filled in.
     */
    @NonNull
    protected final String getTermsHtml()
    {
        // Returns the same string as buildTermsText; callers still render it as HTML, as
        // LIContinueUserFragment does with Html.fromHtml.
        return buildTermsText();
    }

    final protected void showPermissionsDialog()
    {
        ConfirmObsaliaPermissionsDialog dialog = ConfirmObsaliaPermissionsDialog.newInstance();
        // Only confirming moves on through continueWithLinkedIn; cancelling records analytics and
        // leaves the screen as it was.
        dialog.setListener( new OnYesNoDialogListener()
        {
            @Override
            public final void onYes()
            {
                continueWithLinkedIn();
                analytics.trackEvent("signup", "confirmation", "confirm");
            }

            @Override
            public final void onNo()
            {
                analytics.trackEvent("signup", "confirmation", "cancel");
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "ConfirmDialog" );
    }
}
