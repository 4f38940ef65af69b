/*
 * Shows the purchase-complete screen. onCreateView disables and half-fades the start button, hides
 * up navigation and swallows the back key. onStart records a page view and reloads the user; only
 * an active user enables the button, while an inactive user or a load error hides the spinner,
 * shows an error and logs out. Tapping start then drops the in-app-purchase component after
 * cancelling its payment requests and returns to the main activity.
 */
package com.obsalia.iap.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.User;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.startscreen.UserResponseHandler;

public class CheckoutSuccessFragment extends BaseFragment {

    @Bind(R.id.loading)
    View loadingView;
    @Bind(R.id.start_button)
    View startButton;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitle = false;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_checkout_success, container, false);
        ButterKnife.bind(this, view);

        // The cast requires the host activity to be a BaseActivity and fails otherwise.
        final ActionBar actionBar = ((BaseActivity) getActivity()).getDelegate()
                                                                  .getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // The button stays disabled and half transparent until onStart's user load returns an
        // active user.
        startButton.setAlpha(0.5f);
        startButton.setEnabled(false);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final App app = App.getApp(v.getContext());
                // Returns early when no component is held, for example after a first tap has
                // cleared it below, so a second tap does not restart the main activity.
                if (app.iapComponent == null) {
                    return;
                }
                // Pending payment requests are cancelled before the component reference is
                // dropped, so none is left running without it.
                app.iapComponent.getPaymentHttpStack()
                                .cancelAll();
                app.iapComponent = null;

                final Activity activity = getActivity();
                final Intent intent = new Intent(activity, ActivityFactory.getActivityClass(ActivityFactory.Type.MAIN));
                // CLEAR_TOP removes the activities above an existing main activity in the task
                // instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.finish();
                startActivity(intent);
            }
        });

        // A key listener only receives events while its view has focus, so the view is made
        // focusable in touch mode and given focus first.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Consume the back key so the user cannot leave this screen
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Returns true for both the down and up events of the back key, and passes every
                // other key on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen logs another page view and reloads
        // the user.
        analytics.trackPageView("/purchase/complete");

        final UserResponseHandler handler = new UserResponseHandler(getContext());
        handler.setOnResponseListener(new BaseResponseHandler.OnResponseListener<User>() {
            @Override
            public final void onSuccess(@NonNull final User response) {
                // An inactive user leaves the button disabled, so the only way out is the logout
                // that follows.
                if (!response.isUserActive()) {
                    loadingView.setVisibility(View.INVISIBLE);
                    showErrorMessage(getString(R.string.user_not_active));
                    Activities.logOutUser(getContext());
                } else {
                    Activities.onUserLogin(response);
                    loadingView.setVisibility(View.INVISIBLE);
                    startButton.setEnabled(true);
                    startButton.setAlpha(1.0f);
                }
            }

            @Override
            public final void onError(@NonNull final Exception e) {
                e.printStackTrace();
                loadingView.setVisibility(View.INVISIBLE);
                Activities.logOutUser(getContext());
                showErrorMessage(getString(R.string.loading_error));
            }
        });
        getApi().loadUser(handler);
    }
}
