/*
 * Shows the subscription quotes offered to one member, chosen by the id passed under "LiMID", and
 * turns a picked quote into a cart and then a checkout screen. fetchRemote asks the API for
 * quotes, and the response listener binds them into a PlansAdapter list; if any quote lacks a
 * trial, the listener switches the header to the no-trial texts. onItemClick passes the tapped
 * quote to choosePlan. For a trial quote, choosePlan goes straight to requestOAuthCode; otherwise
 * the user must first confirm the price in a yes/no dialog. requestOAuthCode runs the OAuth flow,
 * creates a cart from the first code received, fetches its offer through the payment service and
 * loads the checkout fragment with it.
 */
package com.obsalia.iap.plans;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linkedin.android.paymentslibrary.api.Callback;
import com.linkedin.android.paymentslibrary.api.CartOffer;
import com.linkedin.android.paymentslibrary.api.Callbacks;
import com.linkedin.android.paymentslibrary.api.PaymentService;
import com.obsalia.App;
import com.obsalia.AppIDs;
import com.obsalia.android.root.R;
import com.obsalia.iap.LIUtils;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.list.BaseLoadingListFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.RecyclerViewClickHelper;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.component.IAPComponent;
import com.obsalia.infra.model.IAPQuote;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.utilities.Utilities;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the available subscription plans and starts the checkout for the chosen one.
 */
public class PlansFragment extends BaseLoadingListFragment implements View.OnClickListener
{

    /**
     * Filled by iapComponent.injectPlansFragment in onAttach, so it is set before onCreate and
     * before any cart is fetched.
     */
    @Inject PaymentService paymentService;
    /**
     * The four bound views are set by ButterKnife.bind in onCreateView; code that touches them,
     * such as updateHeaderText, needs that bind to have run.
     */
    @Bind(R.id.loading) ProgressBar loadingBar;
    @Bind(R.id.list) BaseRecyclerView listView;
    @Bind(R.id.plans_title) TextView plansTitle;
    @Bind(R.id.plans_subTitle) TextView plansSubTitle;


    /**
     * Sent with both the quotes request and the cart request; read from the arguments in onCreate
     * and from saved state in restoreState. Null or empty makes the fragment show only an error
     * state.
     */
    private String memberId;
    private IAPComponent iapComponent;
    /**
     * Set by the first OAuth code in requestOAuthCode so that later codes from the same flow do
     * not create a second cart; cleared at the start of each flow.
     */
    private boolean oauthCodeReceived;
    /**
     * Created in onCreate on the main thread, so fetchCart callbacks wrapped with it run on that
     * thread and may touch views.
     */
    Handler handler;
    /**
     * True until a loaded quote has no trial; it picks the header texts and is carried across
     * recreation through onSaveInstanceState. Nothing here sets it back to true.
     */
    private boolean freeTrial = true;

    /**
     * Handles a click on a plan.
     *
     * @param v View
     * @param item a single item which was clicked
     */
    @Override
    public final void onItemClick(View v, int pos, ModelBase item)
    {
        // Any item that is not an IAPQuote throws ClassCastException here.
        IAPQuote quote = (IAPQuote) item;
        choosePlan(quote);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection happens in onAttach, before onCreate, so paymentService is ready for the rest
        // of the lifecycle; the component is kept for the request cancelling in onDestroyView.
        iapComponent = App.getApp(context).iapComponent;
        iapComponent.injectPlansFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves memberId null, which onActivityCreated turns into an error state.
        if (getArguments() != null && getArguments().containsKey("LiMID")) {
            memberId = getArguments().getString("LiMID");
            Timber.d("plans: got member id: %s", memberId);
        }
        if (savedInstanceState != null) {
            // Only freeTrial is read from saved state here; the saved member id is read back in
            // restoreState.
            freeTrial = savedInstanceState.getBoolean("freeTrial");
        }
        handleTitle = false;
        handler = new Handler();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        analytics.trackScreen("/plans/");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        // updateHeaderText needs the bound title views, so it must come after bind; after
        // recreation it uses the restored freeTrial.
        ButterKnife.bind(this, view);
        updateHeaderText();
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() != null) {
            // Portrait gives one column and landscape a two-column grid. The divider is applied
            // again and the adapter redrawn so the rows match the new layout.
            setRecyclerLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            BaseRecyclerListFragment.applyDivider(getContext(), listView);
            adapter.notifyDataSetChanged();
        }
    }

    private void setRecyclerLayout(boolean isPortrait) {
        // One column
        if (isPortrait) {
            listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
        }
        // Two columns
        else {
            listView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.GRID_VERTICAL_DIVIDER, 2, true));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a member id no list layout is set up, and the activity's container shows the
        // unknown-error empty state instead.
        if (memberId == null || memberId.isEmpty()) {
            showEmptyState(getFragmentContainer(), R.string.error_unknown, R.drawable.empty_error);
        } else {
            setRecyclerLayout(Utilities.isPortrait(getContext()));
            BaseRecyclerListFragment.applyDivider(getContext(), listView);
        }
    }

    @Override
    public final void initAdapter() {
        // Builds the adapter only once; initViews nulls it so the next call builds a fresh one
        // over the current items. The blank IAPQuote added at position 0 is the header row.
        if (adapter == null) {
            adapter = new PlansAdapter(getContext(), items);
            IAPQuote headerItem = new IAPQuote();
            adapter.addHeader(headerItem, 0, 0);
            adapter.clickListener = this;
            listView.setAdapter(adapter);
        }
    }

    @Override
    public final void initViews() {
        // Dropping the adapter forces initAdapter to create a new one and attach it to listView.
        adapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the id lets restoreState recover it, because onCreate reads the id only from the
        // arguments.
        outState.putString("LiMID", memberId);
        outState.putBoolean("freeTrial", freeTrial);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void restoreState(@Nullable Bundle savedInstanceState) {
        // A saved id overrides the one from the arguments; without one, the earlier value stays.
        if (savedInstanceState != null && savedInstanceState.containsKey("LiMID")) {
            memberId = savedInstanceState.getString("LiMID");
        }

        // The base restore runs only when there is a member id; otherwise the error empty state is
        // shown instead.
        if (memberId == null || memberId.isEmpty()) {
            Timber.w("restore from bundle, no limid found");
            showEmptyState(getFragmentContainer(), R.string.error_unknown, R.drawable.empty_error);
        } else {
            super.restoreState(savedInstanceState);
        }
    }

    private ViewGroup getFragmentContainer() {
        // Empty states go into the activity's fragment_container, not into this fragment's own
        // view; when the fragment has no activity, this throws NullPointerException.
        return (ViewGroup) getActivity().findViewById(R.id.fragment_container);
    }

    @Override
    protected final void resetEmptyView() {
        // Exceptions are printed and ignored, such as the one getFragmentContainer throws when the
        // fragment is detached, so resetting never stops the caller.
        try {
            hideEmptyView(getFragmentContainer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final BaseRecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return loadingBar;
    }

    @Override
    public final void fetchRemote() {
        // The shared IAP state is reset before each quote load.
        getAppComponent().iapState().reset();

        // Asks for quotes for this member and application; the handler from createResponseHandler
        // delivers the result.
        getApi().client.request(APIEndpoint.buildQuotes(), RequestParams.liMPromo(memberId, AppIDs.getApplicationId()), createResponseHandler());
    }

    @Override
    public final BaseResponseHandler<?> createResponseHandler() {
        // The listener from getResponseListener is attached to receive either the quote list or
        // the error.
        BuildQuotesResponseHandler handler = new BuildQuotesResponseHandler(getContext());
        handler.setOnResponseListener(getResponseListener());

        return handler;
    }

    @Override
    public final BaseResponseHandler.OnResponseListener<ArrayList<IAPQuote>> getResponseListener() {
        return new BaseResponseHandler.OnResponseListener<ArrayList<IAPQuote>>() {
            @Override
            public final void onResponse(@Nullable ArrayList<IAPQuote> items) {
                // Items are bound first, null included, so the list reflects the reply before the
                // header is checked.
                bindItems(items);

                if (items != null) {
                    // The scan stops at the first quote without a trial. Example: quotes [trial,
                    // no trial, trial] set freeTrial to false at the second and switch the header
                    // once; a list where every quote has a trial leaves it unchanged.
                    for (IAPQuote quote: items) {

                        if (quote.hasTrial()) {
                            getAppComponent().iapState();
                        }else{
                            // A plan without a trial: switch the header to the no-trial text
                            freeTrial = false;
                            updateHeaderText();
                            break;
                        }
                    }
                }
            }

            @Override
            public final void onError(@NonNull Exception e) {
                // Any failure replaces the list with the loading-error empty view.
                showDefaultLoadingError();
            }
        };
    }

    @DebugLog
    private void updateHeaderText() {
        if (freeTrial) {
            plansTitle.setText(getString(R.string.plans_page_header));
            plansSubTitle.setText(getString(R.string.plans_page_message));
        } else {
            plansTitle.setText(getString(R.string.plans_no_trial_title));
            plansSubTitle.setText(getString(R.string.plans_no_trial_subtitle));
        }
    }

    @Override
    protected final void showDefaultLoadingError()
    {
        setContentVisible(true);
        showEmptyView(getFragmentContainer(), R.layout.empty, R.string.loading_error, R.drawable.empty_error, true);
    }

    @Override
    public final int getEmptyIconRes() {
        return R.drawable.empty_error;
    }

    @Override
    public void onClick(View v) {
        RecyclerViewClickHelper.dispatchClick(v, adapter, this, null, null);
    }

    @Override
    @NonNull
    public final Drawable getDefaultBackground() {
        return ContextCompat.getDrawable(getContext(), R.drawable.cards_bg);
    }

    private void choosePlan(final IAPQuote quote) {

        // A recurrence code of "P1Y" is tracked as annual and any other code as monthly; a null
        // code throws NullPointerException here.
        if (quote.getRecurrenceCode().equals("P1Y")) {

            analytics.trackEvent("plans", "choose", "annual");

        }else{

            analytics.trackEvent("plans", "choose", "monthly");
        }

        // Trial quotes go straight to the OAuth flow; other quotes first need the user's yes in a
        // dialog.
        if (quote.hasTrial()) {
            getAppComponent().iapState();
            requestOAuthCode(quote);
        } else {
            String title = getString(R.string.plans_no_trial_available_title);
            // The dialog text fills its [plan], [price] and [time] placeholders. Example: a quote
            // titled Pro with symbol "$" and amount 9.99 turns "[price]" into "$9.99".
            String message = getString(R.string.plans_no_trial_available)
                    .replace("[plan]", quote.getTitle())
                    .replace("[price]", quote.getCurrencySymbol() + quote.amount.amount);
            // Only "P1M" uses the month wording; every other code, "P1Y" included, uses the year
            // wording.
            if (quote.getRecurrenceCode().equals("P1M")) {
                message = message.replace("[time]", getString(R.string.plans_no_trial_available_month));
            } else {
                message = message.replace("[time]", getString(R.string.plans_no_trial_available_year));
            }

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("positiveTitle", getString(R.string.plans_no_trial_buy));
            args.putString("negativeTitle", getString(R.string.alert_dialog_cancel));
            YesNoDialog dialog = YesNoDialog.newInstance(args);
            dialog.setArguments(args);
            // Only a yes continues to requestOAuthCode with the same quote; a no leaves the list
            // as it is.
            dialog.setListener(new OnYesNoDialogListener() {
                @Override
                public final void onYes() {
                    requestOAuthCode(quote);
                }

                @Override
                public final void onNo() {
                    // do nothing
                }
            });
            // The activity must be a BaseActivity, as in the other casts in this class.
            dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "NoTrialDialog");
        }
    }

    private void requestOAuthCode(final IAPQuote quote) {

        // The flag is cleared before the flow starts so the first code of this attempt is
        // accepted.
        oauthCodeReceived = false;
        ((BaseActivity) getActivity()).showLoading();

        LIUtils.startOAuthFlow(getAppComponent(), new LIUtils.OnOAuthCodeReceivedListener() {
            @Override
            public final void onCodeReceived(@Nullable String oauthCode, @Nullable String state) {
                // Only the first received code creates a cart
                if (!oauthCodeReceived) {
                    // Set before the cart request so that codes arriving later are ignored.
                    oauthCodeReceived = true;
                    Timber.d("Got oauth code: %s", oauthCode);

                    CreateCartResponseHandler responseHandler = new CreateCartResponseHandler(getContext());
                    responseHandler.setOnResponseListener(new BaseResponseHandler.OnResponseListener<Long>() {
                        @Override
                        public final void onResponse(@NonNull final Long cartId) {
                            Timber.d("got cart id: %s", cartId);
                            Timber.d("fetchCart: %s", cartId);
                            // The cart offer is fetched through the injected paymentService, and
                            // its callback is wrapped with the handler created in onCreate.
                            paymentService.fetchCart(cartId, Callbacks.onHandler(handler, new Callback<CartOffer>() {
                                @Override
                                public final void onReturn(CartOffer result) {
                                    Timber.d("fetchCart - onReturn: %s", result);
                                    // A result that arrives after the fragment has left its
                                    // activity is dropped, since the casts below need an activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    ((BaseActivity) getActivity()).hideProgressDialog();

                                    // The checkout fragment receives the offer together with the
                                    // quote's recurrence code, its trial flag, its normal amount
                                    // and its currency symbol.
                                    Bundle args = new Bundle();
                                    args.putParcelable("cartOffer", result);
                                    args.putString("cartType", quote.getRecurrenceCode());
                                    boolean isFreeTrial = quote.hasTrial();
                                    if (isFreeTrial) {
                                        getAppComponent().iapState();
                                    }
                                    args.putBoolean("freeTrial", isFreeTrial);
                                    args.putParcelable("normalCartAmount", quote.amount);
                                    args.putString("normalCartCurrencySymbol", quote.getCurrencySymbol());
                                    ((BaseActivity) getActivity()).loadFragment(FragmentFactory.Type.CHECKOUT, "TAG", args, true);
                                }

                                @Override
                                public final void onThrow(final Throwable t) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Timber.d(t, "fetchCart - onThrow");
                                    showErrorMessage(getString(R.string.checkout_error_no_confirmed_email));
                                }
                            }));
                        }

                        @Override
                        public final void onError(@NonNull Exception exception) {
                            if (getActivity() == null) {
                                return;
                            }
                            exception.printStackTrace();
                            showErrorMessage(getString(R.string.checkout_error_default));
                        }
                    });
                    // The cart request carries the member id, the quote's quote value, the
                    // application id, and the OAuth code and state; its result goes to the handler
                    // built above.
                    getApi().client.request(APIEndpoint.createCart(), RequestParams.liMAuthorization(memberId, quote.quote, AppIDs.getApplicationId(), oauthCode, state), responseHandler);
                }
            }
        });
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Analytics stops with the fragment, pairing with the screen tracked in onStart.
        analytics.stop();
    }

    @Override
    public void onDestroyView()
    {
        try {
            // Pending payment HTTP requests are cancelled before the view goes; any exception is
            // printed so that super.onDestroyView still runs.
            iapComponent.getPaymentHttpStack().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
