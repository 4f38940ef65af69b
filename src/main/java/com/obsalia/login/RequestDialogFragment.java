package com.obsalia.login;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obsalia.infra.api.APIStatus;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.APIStatusResponseHandler;
import com.obsalia.net.BaseResponseHandler;

/**
 * A dialog that sends one API request when its positive button is pressed and retries on the next
 * press. Subclasses check their input in canRetry, send the request in sendRequest and react in
 * complete, handleError and notifyNoResult. The result goes to the action listener with the
 * dialog's type and savedObject.
 */
public abstract class RequestDialogFragment extends APIDialogFragment {

    @Nullable
    protected OnDialogActionListener actionListener;
    /**
     * Handed to the action listener when the request succeeds.
     */
    protected Object savedObject;
    @NonNull
    protected Type type = Type.ACTION_TYPE_DEFAULT;
    /**
     * Routes the dialog buttons: positive sends the request, negative and neutral dismiss.
     */
    protected final DialogInterface.OnClickListener clickListener = buttonListener;

    @Override
    public void setActionListener(@Nullable OnDialogActionListener listener) {
        actionListener = listener;
    }

    protected AlertDialog.Builder createBuilder() {
        return createAlertBuilder();
    }

    protected final void setTitleText(@NonNull View layout, String title) {
        setTitle(layout, title);
    }

    protected final void setMessageText(@NonNull View layout, String message) {
        setMessage(layout, message);
    }

    public final void setPositiveButtonEnabled(boolean enabled) {
        setPositiveEnabled(enabled);
    }

    @NonNull
    protected final WebClient getWebClient() {
        return getApi().w;
    }

    @Override
    public void onConfirm() {
        onPositiveClick();
    }

    protected void onPositiveClick() {
        retry();
    }

    /**
     * Sends the request again if the input passes canRetry.
     */
    protected void retry() {
        performAction();
    }

    @Override
    public final boolean shouldLoad() {
        return canRetry();
    }

    @Override
    public void performAction() {
        if (shouldLoad()) {
            setLoading(false);
            sendRequest(createRequestHandler());
        }
    }

    /**
     * Requests go out through {@link #performAction()} with a {@link DialogResponseHandler}.
     */
    @Override
    public final void loadData(APIDialogFragment.DialogResponseHandler responseHandler) {
        performAction();
    }

    /**
     * Turns the answer into an APIStatus and reports it: success to complete, a refusal to
     * handleError (with the status result as code), no answer to notifyNoResult.
     */
    public static class DialogResponseHandler extends APIStatusResponseHandler {
    }

    @NonNull
    protected final DialogResponseHandler createRequestHandler() {
        final DialogResponseHandler handler = new DialogResponseHandler();
        handler.listener = new BaseResponseHandler.OnResponseListener<Object>() {
            @Override
            public void onResult(Object data) {
                setLoading(true);
                responseReceived = true;
                hideLoading();
                final APIStatus status = (APIStatus) data;
                if (status != null && status.success) {
                    completeAction(status.data);
                } else if (status != null) {
                    failActionWithMessage(status.message, status.result);
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                setLoading(true);
                responseReceived = true;
                hideLoading();
                notifyFailed();
            }
        };
        return handler;
    }

    protected abstract void sendRequest(DialogResponseHandler responseHandler);

    protected abstract boolean canRetry();

    @Override
    public final void completeAction(Object obj) {
        complete(obj);
    }

    /**
     * The request succeeded: the dialog closes and the listener gets savedObject.
     */
    protected void complete(Object result) {
        dismiss();
        if (actionListener != null) {
            actionListener.onActionResult(type, savedObject);
        }
    }

    @Override
    public final void failActionWithMessage(String message, String code) {
        handleError(message, code == null ? "" : code);
    }

    /**
     * The service refused the request; by default its message is shown.
     */
    protected void handleError(String message, String code) {
        showError(message);
    }

    /**
     * Shows the message, closes the dialog and tells the listener.
     */
    protected void showError(String message) {
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
        dismiss();
        if (actionListener != null) {
            actionListener.onActionError(message);
        }
    }

    @Override
    public final void notifyFailed() {
        notifyNoResult();
    }

    /**
     * No answer came back (no connection); the dialog stays open so the user can try again.
     */
    protected void notifyNoResult() {
        if (actionListener != null) {
            actionListener.onAction(type);
        }
    }

    public abstract String getDisplayKey();
}
