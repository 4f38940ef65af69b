/*
 * Shows the terms of service, fetched from the API as an HTML string, in a WebView in one of two
 * modes chosen by the "informationOnly" extra. In information mode the header, footer and buttons
 * are hidden and back and up navigation work normally. Otherwise the user must accept, which posts
 * an agreement for the session's user and restarts the main activity, or decline, which asks for
 * confirmation and then logs out. A failed fetch shows an error dialog that logs out on confirm.
 * Every link tapped inside the terms is handed to another app rather than loaded in place.
 */
package com.obsalia.login;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.BuildSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnErrorDialogListener;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.support.SupportDialog;
import com.obsalia.support.SupportEmailDialog;

public class TermsOfServiceActivity
        extends BaseActivity
{
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate; several uses below guard
     * against null.
     */
    @Bind(R.id.terms_of_service)
    WebView termsOfService;
    @Bind(R.id.terms_of_service_footer)
    TextView termsOfServiceFooter;
    @Bind(R.id.terms_of_service_decline)
    TextView termsOfServiceDecline;
    @Bind(R.id.accept_button)
    Button acceptButton;
    @Bind(R.id.header_layout)
    TextView termsOfServiceHeader;
    @Bind(R.id.button_layout)
    ViewGroup buttonLayout;

    /**
     * Set once in onCreate from the intent and read later by onBackPressed; false when the extra
     * or the whole extras bundle is missing.
     */
    private boolean informationOnly;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_service);

        final Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null)
        {
            informationOnly = intentExtras.getBoolean("informationOnly", false);
        }
        // tablet comes from BaseActivity; on phones orientation is fixed so the rotation sensor is
        // ignored.
        if (!tablet)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        final ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(getString(R.string.terms_of_service_title));
            // The up arrow appears only in information mode, leaving the gating mode with no
            // shortcut around accept or decline.
            actionBar.setDisplayHomeAsUpEnabled(informationOnly);
        }

        // Must follow setContentView, since the required lookups search the layout just set.
        ButterKnife.bind(this);

        // The handler's parseResponse turns the API reply into the text of its html field, which
        // onResponse receives as responseData.
        TermsOfServiceResponseHandler responseHandler =
                new TermsOfServiceResponseHandler(this);
        responseHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener()
        {
            @Override
            @SuppressLint("SetJavaScriptEnabled")
            public final void onResponse(@NonNull Object responseData)
            {
                final String html = (String)responseData;

                if (termsOfService != null)
                {
                    termsOfService.getSettings().setJavaScriptEnabled(true);
                    // Strips the first h1 element, e.g. for "<h1>T</h1>\nX" start is 0 and close
                    // is 5.
                    final int htmlHeaderStart = html.indexOf("<h1");
                    final int htmlHeaderClose = html.indexOf("</h1>");
                    String htmlWithoutHeader = html;
                    // Both tags must be found with the close at or after the start; otherwise the
                    // HTML is loaded unchanged.
                    if (htmlHeaderStart >= 0 && htmlHeaderClose >= htmlHeaderStart)
                    {
                        // the character following the closing tag is removed as well
                        final int htmlHeaderEnd = Math.min(htmlHeaderClose + 6, html.length());
                        // With the example, end is 11 and the removed text is "<h1>T</h1>\n",
                        // leaving "X"; replace removes every copy of that text, not only the
                        // first.
                        htmlWithoutHeader =
                                html.replace(html.substring(htmlHeaderStart, htmlHeaderEnd), "");
                    }
                    // A null base URL means the page loads as raw data; links tapped inside go
                    // through the WebViewClient set further down.
                    termsOfService.loadDataWithBaseURL(null,
                                                       htmlWithoutHeader,
                                                       "text/html",
                                                       "UTF-8",
                                                       null);
                }
            }

            @Override
            public final void onError(@NonNull Exception ex)
            {
                // Any failure fetching the terms ends in logout once the user confirms the error.
                showErrorDialog(null,
                                TermsOfServiceActivity.this.getString(R.string.general_error),
                                new OnErrorDialogListener()
                                {
                                    @Override
                                    public final void onConfirmed()
                                    {
                                        logout();
                                    }
                                });
            }
        });

        final API api = getApi();
        api.webClient.get(APIEndpoint.termsAndConditions(),
                          null,
                          responseHandler,
                          null);

        if (termsOfServiceHeader != null && informationOnly)
        {
            termsOfServiceHeader.setVisibility(View.GONE);
        }

        if (termsOfServiceFooter != null)
        {
            if (informationOnly)
            {
                termsOfServiceFooter.setVisibility(View.GONE);
            }
            else
            {
                // The footer format string must contain a placeholder for the link text, because
                // the span below is placed by searching for that text.
                final String linkText =
                        getString(R.string.terms_of_service_footer_contact_link);
                final String fullText = getString(R.string.terms_of_service_footer, linkText);
                termsOfServiceFooter.setText(fullText);

                final ClickableSpan clickableSpan = new TouchableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {
                        // The build setting picks the email-only support dialog or the general
                        // support dialog.
                        if (BuildSettings.isV2bBuild())
                        {
                            new SupportEmailDialog().show(getSupportFragmentManager(),
                                                          "SupportEmailDialog");
                        }
                        else
                        {
                            new SupportDialog().show(getSupportFragmentManager(), "SupportDialog");
                        }
                    }
                };

                // The span covers the first occurrence of linkText, e.g. at index 40 with length 7
                // it spans 40 to 47; if the text were missing the start would be -1.
                final int linkTextStartIndex = fullText.indexOf(linkText);
                final int linkTextEndIndex = linkTextStartIndex + linkText.length();
                final SpannableString spannableString = new SpannableString(fullText);
                spannableString.setSpan(clickableSpan,
                                        linkTextStartIndex,
                                        linkTextEndIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                termsOfServiceFooter.setText(spannableString);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                termsOfServiceFooter.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        if (buttonLayout != null)
        {
            if (informationOnly)
            {
                buttonLayout.setVisibility(View.GONE);
            }
            else
            {
                // Decline asks for confirmation before logging out, and accept posts the
                // agreement.
                if (termsOfServiceDecline != null)
                {
                    termsOfServiceDecline.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            showCancelConfirmation();
                        }
                    });
                }
                if (acceptButton != null)
                {
                    acceptButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            acceptTerms();
                        }
                    });
                }
            }
        }

        // The older string overload and the newer request overload both route to openUri, so taps
        // are caught on every API level.
        termsOfService.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return openUri(Uri.parse(url));
            }

            @RequiresApi
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                return openUri(request.getUrl());
            }

            // Returning true stops the WebView from loading the link itself, so the terms stay on
            // screen whether or not an app opens it.
            private boolean openUri(Uri uri)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No installed app handles this link; the terms stay shown.
                }
                return true;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Hides every item added by inherited menu code, leaving this screen with no menu actions;
        // returning true still lets the menu be shown.
        for (int i = 0; i < menu.size(); i++)
        {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible())
            {
                item.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Outside information mode back never simply closes the screen; the only exit is through
        // the confirmation that logs out.
        if (informationOnly)
        {
            super.onBackPressed();
        }
        else
        {
            showCancelConfirmation();
        }
    }

    /**
     * The yes callback does nothing and just dismisses, keeping the user on the terms; only the no
     * callback logs out.
     */
    public final void showCancelConfirmation()
    {
        YesNoDialog confirmDialog = YesNoDialog.newInstanceWithButtons(getString(
                R.string.terms_of_service_cancel),
                                                                       getString(R.string.terms_of_service_back),
                                                                       getString(R.string.alert_dialog_ok));
        confirmDialog.setListener(new OnYesNoDialogListener()
        {
            @Override
            public final void onYes()
            {
            }

            @Override
            public final void onNo()
            {
                logout();
            }
        });
        // The same tag is used by the error dialog in acceptTerms.
        confirmDialog.show(getSupportFragmentManager(),
                           "ConfirmLogoutDialog");
    }

    /**
     * Posts the agreement for the current session's user; on success the main activity takes over,
     * and on failure the user can log out or stay and try accept again.
     */
    public final void acceptTerms()
    {
        APIStatusResponseHandler responseHandler = new APIStatusResponseHandler(this);
        responseHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener()
        {
            @Override
            public final void onResponse(@NonNull Object responseData)
            {
                Intent logoutIntent = new Intent(TermsOfServiceActivity.this.getBaseContext(),
                                                 ActivityFactory.getActivityClass(ActivityFactory.Type.MAIN));
                // CLEAR_TOP removes activities above an existing main activity, and NO_ANIMATION
                // skips the transition.
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Finishing first keeps this screen from staying in the back stack behind the main
                // activity.
                TermsOfServiceActivity.this.finish();
                startActivity(logoutIntent);
            }

            @Override
            public final void onError(@NonNull Exception ex)
            {
                getSession();
                YesNoDialog generalErrorDialog = YesNoDialog.newInstanceWithButtons(
                        TermsOfServiceActivity.this.getString(
                                R.string.terms_of_service_general_error),
                        TermsOfServiceActivity.this.getString(R.string.logout),
                        TermsOfServiceActivity.this.getString(R.string.terms_of_service_try_again));

                // Here yes logs out, while no only dismisses, so accept can be pressed again.
                generalErrorDialog.setListener(new OnYesNoDialogListener()
                {
                    @Override
                    public final void onYes()
                    {
                        logout();
                    }

                    @Override
                    public final void onNo()
                    {
                    }
                });

                generalErrorDialog.show(
                        TermsOfServiceActivity.this.getSupportFragmentManager(),
                        "ConfirmLogoutDialog");
            }
        });

        final API api = getApi();
        // Requires a session with a user; the same ID goes into both the endpoint path and the
        // request body.
        int memberID = getSession().user.ID;
        api.webClient.post(APIEndpoint.userTermsAndConditions(memberID),
                           RequestParams.agreement(memberID),
                           responseHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The WebView's state is stored in the activity's bundle and given back in
        // onRestoreInstanceState, though onCreate still starts a fresh fetch on every creation.
        termsOfService.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        termsOfService.restoreState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause()
    {
        // Cleared before super.onPause, so it is already false during the rest of the pause
        // callbacks.
        resumed = false;
        super.onPause();
    }

    /**
     * Keeps the default link drawing but replaces the color with obsalia_blue after super sets it.
     */
    public abstract class TouchableSpan
            extends ClickableSpan
    {
        @Override
        public void updateDrawState(@NonNull TextPaint ds)
        {
            super.updateDrawState(ds);

            ds.setColor(ContextCompat.getColor(
                    TermsOfServiceActivity.this,
                    R.color.obsalia_blue));
        }
    }

    /**
     * Static so it keeps no reference to the activity beyond the context passed to the base
     * handler.
     */
    private static final class TermsOfServiceResponseHandler
            extends BaseResponseHandler
    {
        private TermsOfServiceResponseHandler(@NonNull Context context)
        {
            super(context);
        }

        @Override
        public final Object parseResponse(@NonNull APIResponse response)
        {
            // Returns the text of the top-level html field, which the listener in onCreate casts
            // to String.
            return response.root.get("html").textValue();
        }
    }
}
