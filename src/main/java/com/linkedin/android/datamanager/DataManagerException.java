/*
 * Wraps data-manager failures as an IOException built from a cause, a String.format message, or
 * both. Only the cause-plus-response constructor can attach the raw error response; every other
 * constructor leaves it null.
 */
package com.linkedin.android.datamanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.networking.interfaces.RawResponse;

import java.io.IOException;

/**
 * An {@link IOException} raised by the data manager, optionally holding a reference to the
 * errorResponse.
 */
public class DataManagerException extends IOException {
    /**
     * Non-null only when the cause-plus-response constructor was used and given a response, so
     * readers must null-check it.
     */
    @Nullable
    public final RawResponse errorResponse;

    public DataManagerException(@NonNull Throwable cause) {
        super(cause);
        errorResponse = null;
    }

    public DataManagerException(@NonNull Throwable cause, @Nullable RawResponse errorResponse) {
        super(cause);
        this.errorResponse = errorResponse;
    }

    /**
     * The message is a String.format pattern, so a literal percent sign must be written as %% or
     * formatting throws.
     */
    public DataManagerException(@NonNull String message, @NonNull Object... args) {
        super(String.format(message, args));
        this.errorResponse = null;
    }

    public DataManagerException(@NonNull Throwable cause, @NonNull String message, @NonNull Object... args) {
        super(String.format(message, args), cause);
        this.errorResponse = null;
    }
}
