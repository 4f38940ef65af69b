/*
 * Shows a "continue as" screen for a user who already has an SSO session, read from
 * LISignUpActivity.getSsoInfo(). onActivityCreated fills in the name, cancel text and photo and
 * refreshes the stored profile in the background, or loads the sign-up fragment when no session
 * exists. Tapping continue opens the permissions dialog; confirming posts a ProfileEvent that the
 * base class turns into a create-user request. The terms text is rebuilt on each resume, with only
 * the app's own placeholders replaced.
 */
package com.obsalia.iap.signup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.network.HttpOperationListener;
import com.linkedin.android.liauthlib.network.NetworkUtils;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.widgets.images.ExtendedImageView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LIContinueUserFragment extends LIAuthBaseFragment
{
    // ////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////

    @Bind(R.id.continue_as_button) Button continueAsButton;
    @Bind(R.id.continue_cancel) TextView continueCancel;
    @Bind(R.id.continue_user_image) ExtendedImageView userImage;
    @Bind(R.id.terms_and_policy)
    TextView termsAndPolicy;



    // ////////////////////////////////////////////////////////////////////
    // Abstract Methods
    // ////////////////////////////////////////////////////////////////////

    @Override
    final protected boolean hasLinkedInTerms()
    {
        // false makes buildTermsText leave any [linkedin-...] placeholders in the template as they
        // are.
        return false;
    }

    @Override
    final protected void continueWithLinkedIn()
    {
        LiSSOInfo info = LiSSOInfo.load( getActivity() );
        // Both the stored SSO info and liAuth.getSessionCookie() must be non-null; if either is missing, a
        // generic error is shown.
        if (info == null || liAuth.getSessionCookie() == null)
        {
            showUnknownError();
        }
        else
        {
            // A plain post is enough because this fragment is already registered; the base class's
            // ProfileEvent handler then creates the user.
            getBus().post(new ProfileEvent(info));
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View view = inflater.inflate( R.layout.fragment_li_signup_continue_user, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated( view, savedInstanceState );

        continueCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel leaves the SSO path and returns to the regular sign-up fragment.
                analytics.trackEvent("signup", "signin", "cancel sso");

                ((BaseActivity) getActivity()).loadFragment(FragmentFactory.Type.SIGNUP, "signup", null, true);
            }
        });

        continueAsButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                analytics.trackEvent("signup", "signin", "continue as");
                showPermissionsDialog();
            }
        });

        // LinkMovementMethod makes the links in the HTML terms tappable; giving links the normal
        // text colours keeps them looking like the surrounding text.
        termsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndPolicy.setLinkTextColor(termsAndPolicy.getTextColors());

        userImage.setOval( true );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated( savedInstanceState );

        getActivity();
        LiSSOInfo ssoInfo = LISignUpActivity.getSsoInfo();
        if (ssoInfo != null)
        {
            continueAsButton.setText( getString( R.string.signup_continue_button, ssoInfo.formattedName ));

            SpannableString cancelText = new SpannableString(getString( R.string.signup_continue_cancel, ssoInfo.firstName ));
            // The underline spans the whole cancel text, from index 0 to its length.
            cancelText.setSpan(new UnderlineSpan(), 0, cancelText.length(), 0);
            continueCancel.setText(cancelText);

            if (ssoInfo.pictureUrl != null && !ssoInfo.pictureUrl.isEmpty())
            {
                userImage.loadUrl( ssoInfo.pictureUrl );
            }

            // Fetch the rest of the profile from the web service.

            if (liAuth.canFetchFullProfile(getActivity(), ssoInfo))
            {
                // Runs only when liAuth reports that the full profile can be fetched; the request
                // is a GET to the host's /mob/sso/you path.
                final String username = ssoInfo.username;
                String url = liAuth.getHostUrl() + "/mob/sso/you";

                liAuth.getHttpStack().performGet( url, null, 5000, new HttpOperationListener()
                {
                    @Override
                    @SuppressFBWarnings
                    public final void onResponse(int statusCode, byte[] result, Map<String, String> headers)
                    {
                        // The response may arrive after the fragment has been detached, when
                        // getActivity() returns null; the result is then dropped.
                        final FragmentActivity activity = getActivity();

                        if (activity != null)
                        {
                            // check status code
                            if (!NetworkUtils.isSuccessful( statusCode ))
                            {
                                // Failed statuses and null bodies are ignored without any message,
                                // and the screen keeps the SSO info it already shows.
                                return;
                            }

                            // check result
                            if (result == null)
                            {
                                return;
                            }

                            String resultString = new String( result );
                            // construct a JSON object from result
                            JSONObject jsonObject;
                            try
                            {
                                jsonObject = new JSONObject( resultString );
                                // Attempt to set the other fields
                                LiSSOInfo info = new LiSSOInfo(activity, jsonObject, username);
                                // The profile is rebuilt from the JSON under the original username
                                // and stored through liAuth; the views filled above are not
                                // updated.
                                liAuth.storeAccount( activity, info );
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        else
        {
            // No SSO info, fall back to the sign-up screen.

            ((BaseActivity) getActivity()).loadFragment(FragmentFactory.Type.SIGNUP, "signup", null, false);
        }
    }

    @Override
    public void onResume()
    {
        // getTermsTemplate uses the SSO info without a null check, so the terms are built only
        // while that info is present.
        if (LISignUpActivity.getSsoInfo() != null)
        {
            termsAndPolicy.setText( Html.fromHtml( buildTermsText() ) );
        }

        super.onResume();
    }

    @Override
    final protected String getTermsTemplate()
    {
        getActivity();
        LiSSOInfo ssoInfo = LISignUpActivity.getSsoInfo();

        // The button's label is placed inside signup_terms, so the terms quote the same "continue
        // as" wording the user taps.
        return getString( R.string.signup_terms, getString( R.string.signup_continue_button, ssoInfo.formattedName ) );
    }
}
