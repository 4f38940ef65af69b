/*
 * Base for dialogs whose positive action runs an API request. onConfirm reaches performAction,
 * which disables the positive button when shouldLoad allows and passes a DialogResponseHandler to
 * the subclass's loadData. That handler re-enables the button and sets responseReceived. It then
 * either completes the action with the status data or fails it with the status message. Pending
 * requests are cancelled whenever the view is destroyed or the dialog is dismissed or cancelled.
 */
package com.obsalia.infra.app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obsalia.Session;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.app.EspressoLoadingListener;
import com.obsalia.infra.network.APIStatusResponseHandler;
import com.obsalia.infra.network.BaseResponseHandler;

import java.lang.ref.WeakReference;

/**
 * Base fragment class for all actions that show a progress indication while API loading
 */
public abstract class APIDialogFragment extends ActionDialogFragment {

    protected Session session;
    protected boolean responseReceived;
    protected EspressoLoadingListener loadingListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getAppComponent().getSession();
    }

    protected final void hideLoading() {
        if (loadingListener == null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // open turns false on dismiss or cancel, or when a closed dialog is restored; pausing then
        // removes the fragment.
        if (!open) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        getApi().w.cancelRequests();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        getApi().w.cancelRequests();
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        getApi().w.cancelRequests();
        super.onDismiss(dialog);
    }

    /**
     * @return a Base Response Handler for this dialog
     */
    public DialogResponseHandler createResponseHandler() {
        DialogResponseHandler handler = new DialogResponseHandler(getContext());
        handler.setOnResponseListener(new BaseResponseHandler.OnResponseListener() {
            @Override
            public void onSuccess(@NonNull Object data) {

                // The cast relies on parseResponse returning the result of parseStatus.
                final APIStatus status = (APIStatus) data;
                setLoading(true);
                responseReceived = true;

                hideLoading();
                if (status.success) {
                    // status.data carries the handler's weakTarget value, which is null if none
                    // was set or it was collected.
                    completeAction(status.data);

                } else {
                    failActionWithMessage(status.message, status.result);
                }
            }

            @Override
            public void onError(@NonNull Exception ex) {
                ex.printStackTrace();

                setLoading(true);
                responseReceived = true;

                hideLoading();
                // A transport error notifies the listener through onAction rather than
                // onActionError.
                notifyFailed();
            }
        });
        return handler;
    }

    @Override
    public void performAction() {
        if (shouldLoad()) {
            // Example: when shouldLoad returns false, the button stays enabled and no request is
            // sent.
            setLoading(false);
            loadData(createResponseHandler());
        }
    }

    public abstract void loadData(DialogResponseHandler responseHandler);

    public abstract boolean shouldLoad();

    public static class DialogResponseHandler extends APIStatusResponseHandler {

        /**
         * Object handed to completeAction on success; held weakly so a pending request does not
         * keep it alive.
         */
        public WeakReference<Object> weakTarget;

        @Override
        public Object parseResponse(@NonNull APIResponse response) {
            return parseStatus(response);
        }

        public DialogResponseHandler(@NonNull Context context) {
            super(context);
        }

        @Override
        public APIStatus parseStatus(@NonNull APIResponse response) {
            APIStatus status = super.parseStatus(response);
            // A null status from the base parser is returned unchanged.
            if (status != null) {
                status.data = weakTarget == null ? null : weakTarget.get();
            }
            return status;
        }

    }
}
