/*
 * Drives one checkout. onCreate reads the cart offer, cart type and trial flag from the arguments,
 * and a saved offer takes precedence. onCreateView builds the view holder and a CheckoutViewModel
 * over them, and the model's submit reaches actionListener. The listener chooses between
 * re-pricing and purchase from the model's taxUpdated flag. Both go to the injected PaymentService
 * with callbacks wrapped by the handler made in onCreate. cartOffer is the state shared by these
 * steps: re-pricing replaces it, onSaveInstanceState keeps it, and each later request sends it.
 */
package com.obsalia.iap.checkout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.linkedin.android.paymentslibrary.api.Callback;
import com.linkedin.android.paymentslibrary.api.Callbacks;
import com.linkedin.android.paymentslibrary.api.CartOffer;
import com.linkedin.android.paymentslibrary.api.PaymentOffer;
import com.linkedin.android.paymentslibrary.api.PaymentOfferException;
import com.linkedin.android.paymentslibrary.api.PaymentService;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.IAPQuote;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Card form for the cart chosen on the plans screen. The cart offer arrives in the arguments
 * ("cartOffer", with "cartType", "freeTrial", "normalCartAmount" and "normalCartCurrencySymbol").
 * The form is bound by {@link CheckoutViewModel}. Submitting after a tax field changed (postal
 * code, VAT number) asks the payment service for the updated offer and shows it again; otherwise
 * the entered card is sent as the purchase. The service's problems with the inputs are shown on
 * their fields; a completed purchase moves on to the checkout success screen.
 */
public class CheckoutFragment extends BaseFragment {

    /**
     * Set in onAttach through the IAP component, so it is in place before any submit can reach
     * updateOffer or purchase.
     */
    @Inject PaymentService paymentService;

    /**
     * Null when the arguments carry no cart offer; a new instance is created after each
     * re-pricing.
     */
    private CheckoutViewModel viewModel;
    /**
     * Null between onDestroyView and the next onCreateView, so the service callbacks check it
     * before binding.
     */
    private CheckoutViewHolder viewHolder;
    private CartOffer cartOffer;
    private boolean freeTrial;
    private String cartType;
    /**
     * Created in onCreate on the main thread, so the no-argument Handler takes that thread's
     * looper; it wraps every service callback.
     */
    Handler handler;

    /**
     * Receives the form's values when the submit button is pressed.
     */
    public interface CheckoutActionListener {
        void onCheckoutAction(@NonNull PaymentOffer offer);
    }

    /**
     * The views of the checkout form that {@link CheckoutViewModel} binds.
     */
    static class CheckoutViewHolder {
        final TextView titleView;
        final TextView offerDescriptionView;
        final TextInputLayout cardNumberLayout;
        final TextInputLayout expirationMonthLayout;
        final TextInputLayout expirationYearLayout;
        final TextInputLayout verificationCodeLayout;
        final TextInputLayout postalCodeLayout;
        final TextInputLayout vatNumberLayout;
        final Button submitButton;
        final ImageView visaIcon;
        final ImageView mastercardIcon;
        final ImageView amexIcon;
        final ImageView discoverIcon;

        CheckoutViewHolder(@NonNull View view) {
            titleView = (TextView) view.findViewById(R.id.checkout_title);
            offerDescriptionView = (TextView) view.findViewById(R.id.checkout_offer_description);
            cardNumberLayout = (TextInputLayout) view.findViewById(R.id.checkout_card_number_layout);
            expirationMonthLayout = (TextInputLayout) view.findViewById(R.id.checkout_expiration_month_layout);
            expirationYearLayout = (TextInputLayout) view.findViewById(R.id.checkout_expiration_year_layout);
            verificationCodeLayout = (TextInputLayout) view.findViewById(R.id.checkout_verification_code_layout);
            postalCodeLayout = (TextInputLayout) view.findViewById(R.id.checkout_postal_code_layout);
            vatNumberLayout = (TextInputLayout) view.findViewById(R.id.checkout_vat_number_layout);
            submitButton = (Button) view.findViewById(R.id.checkout_submit_button);
            visaIcon = (ImageView) view.findViewById(R.id.checkout_visa_icon);
            mastercardIcon = (ImageView) view.findViewById(R.id.checkout_mastercard_icon);
            amexIcon = (ImageView) view.findViewById(R.id.checkout_amex_icon);
            discoverIcon = (ImageView) view.findViewById(R.id.checkout_discover_icon);
        }
    }

    private final CheckoutActionListener actionListener = new CheckoutActionListener() {
        @Override
        public void onCheckoutAction(@NonNull PaymentOffer offer) {
            // taxUpdated is read from the model. When it is true, the card is not charged yet and
            // the offer is re-priced first.
            if (viewModel.taxUpdated) {
                updateOffer(offer);
            } else {
                purchase(offer);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The IAP component is built by the sign-up screen that leads here.
        App.getApp(context).iapComponent.injectCheckoutFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitle = false;
        handler = new Handler();

        final Bundle args = getArguments();
        // Without arguments, cartOffer stays null and freeTrial stays false, which sends
        // onCreateView down its error path.
        if (args != null) {
            cartOffer = args.getParcelable("cartOffer");
            cartType = args.getString("cartType");
            freeTrial = args.getBoolean("freeTrial");
        }
        // A re-priced offer replaces the one from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("cartOffer")) {
            cartOffer = savedInstanceState.getParcelable("cartOffer");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreen("/checkout/");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        viewHolder = new CheckoutViewHolder(view);

        // With no offer there is nothing to price. An error is shown, submit is disabled and
        // viewModel stays null.
        if (cartOffer == null) {
            Timber.w("checkout without a cart offer");
            showErrorMessage(getString(R.string.checkout_error_default));
            viewHolder.submitButton.setEnabled(false);
        } else {
            viewModel = new CheckoutViewModel(freeTrial, cartOffer, getCheckoutTitle(), actionListener);
            viewModel.bind(viewHolder);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After a re-pricing this is the updated offer, which onCreate then restores in place of
        // the one from the arguments.
        if (cartOffer != null) {
            outState.putParcelable("cartOffer", cartOffer);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that callbacks arriving after the view is gone skip rebinding and only show
        // messages.
        viewHolder = null;
        super.onDestroyView();
    }

    @NonNull
    private String getCheckoutTitle() {
        // Only an exact match with the annual recurrence code gives the annual title. Any other
        // cart type, null included, gives the monthly one.
        final int titleId = IAPQuote.CODE_RECURRENCE_ANNUALLY.equals(cartType)
                ? R.string.checkout_title_annual : R.string.checkout_title_monthly;
        return getString(titleId);
    }

    /**
     * Sends the changed tax fields and shows the offer the service prices with them.
     */
    private void updateOffer(@NonNull PaymentOffer offer) {
        ((BaseActivity) getActivity()).showLoading();
        // Sends the current cart together with the entered values. On success the returned offer
        // replaces cartOffer.
        paymentService.updateCart(cartOffer, offer, Callbacks.onHandler(handler, new Callback<CartOffer>() {
            @Override
            public void onReturn(CartOffer result) {
                hideLoading();
                // Stored even when the view is gone, so the saved state and the next purchase both
                // use the new price.
                cartOffer = result;
                if (viewHolder != null) {
                    // The old model is detached before a new model, built on the new offer, binds
                    // the same views.
                    viewModel.detachWatchers();
                    viewModel = new CheckoutViewModel(freeTrial, cartOffer, getCheckoutTitle(), actionListener);
                    viewModel.bind(viewHolder);
                }
            }

            @Override
            public void onThrow(Throwable t) {
                hideLoading();
                handleProblems(t);
            }
        }));
    }

    /**
     * Sends the entered card for the cart; a completed purchase leads to the success screen.
     */
    private void purchase(@NonNull PaymentOffer offer) {
        ((BaseActivity) getActivity()).showLoading();
        // Tracks the attempt with the cart type as its label before the request goes out. The
        // callbacks track success or error separately.
        analytics.trackEvent("checkout", "purchase", cartType);
        paymentService.purchase(cartOffer, offer, Callbacks.onHandler(handler, new Callback<Object>() {
            @Override
            public void onReturn(Object result) {
                hideLoading();
                analytics.trackEvent("checkout", "purchase", "success");
                final BaseActivity activity = (BaseActivity) getActivity();
                // The callback can arrive after the fragment has left its activity, and in that
                // case no screen is loaded.
                if (activity != null) {
                    activity.loadFragment(FragmentFactory.Type.CHECKOUT_SUCCESS, "checkout_success", null, true);
                }
            }

            @Override
            public void onThrow(Throwable t) {
                hideLoading();
                analytics.trackEvent("checkout", "purchase", "error");
                handleProblems(t);
            }
        }));
    }

    /**
     * Problems the service has with single inputs are shown on their fields; anything else as an
     * error message.
     */
    private void handleProblems(@NonNull Throwable t) {
        Timber.d(t, "checkout failed");
        // A PaymentOfferException is handed to the model, and the form is bound again so the
        // problem shows on its fields. Other failures, and any failure after the view is gone,
        // show the default message.
        if (t instanceof PaymentOfferException && viewHolder != null) {
            viewModel.offerException = (PaymentOfferException) t;
            viewModel.bind(viewHolder);
        } else {
            showErrorMessage(getString(R.string.checkout_error_default));
        }
    }

    private void hideLoading() {
        // getActivity() is null once the fragment is detached, so the dialog is only hidden while
        // it is still attached.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }
}
