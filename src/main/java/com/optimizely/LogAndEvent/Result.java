/*
 * A one-shot future: it starts out running and settles once, either through complete, which stores
 * success and payload, or through cancel. Handlers added before settling are queued and called
 * when it settles. Handlers added afterwards are called immediately with the stored outcome. Both
 * get methods wait by yielding the thread in a loop until the result settles, rather than
 * blocking.
 */
package com.optimizely.LogAndEvent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class Result<T> implements Future<T> {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_CANCELLED = 8;

    /**
     * FAILURE and SUCCESS are already complete with a null payload, so a handler added to them
     * runs at once.
     */
    @NonNull
    public static final Result FAILURE = new Result<Object>(false);

    @NonNull
    public static final Result SUCCESS = new Result<Object>(true);

    @NonNull
    private final List<Result$Handler<T>> handlers = new ArrayList<>();

    /**
     * Volatile, so a status written on one thread is seen by a thread looping in get.
     */
    volatile int status = STATUS_RUNNING;

    @Nullable private T payload = null;
    private boolean success = false;

    public Result() {}

    /**
     * Internal constructor for a pre-determined result
     * @param success pre-determined state of the result
     */
    private Result(boolean success) {
        this.status = STATUS_COMPLETE;
        this.success = success;
    }

    public final void complete(boolean success, @Nullable T payload) {
        // A second complete, or a complete after cancel, is ignored, so the first outcome wins.
        if (!isDone()) {
            this.payload = payload;
            this.success = success;
            this.status = STATUS_COMPLETE;
            for (Result$Handler<T> handler : handlers) {
                handler.onResult(success, payload);
            }
            // Cleared so that later calls to notifyHandlers from get do not call these handlers a
            // second time.
            handlers.clear();
        }
    }

    @NonNull
    public final Result<T> addHandler(@NonNull Result$Handler<T> handler) {
        if (isDone()) {
            if (status == STATUS_CANCELLED) {
                handler.onCancel();
            } else if (status == STATUS_COMPLETE) {
                handler.onResult(success, payload);
            }
        } else {
            handlers.add(handler);
        }

        return this;
    }

    @Override
    public boolean cancel(boolean b) {
        if (!isDone()) {
            this.status = STATUS_CANCELLED;
            this.success = false;
            // Queued handlers receive onCancel, and cancel returns false once the result has
            // already settled.
            notifyHandlers();
            return true;
        }

        return false;
    }

    @Override
    public boolean isCancelled() {
        return status == STATUS_CANCELLED;
    }

    /**
     * The mask 0xc is 12, which is COMPLETE (4) plus CANCELLED (8). RUNNING (1) & 12 is 0, so only
     * the two settled states count as done.
     */
    @Override
    public boolean isDone() {
        // Done once either complete or cancelled
        return (status & 0xc) != 0;
    }

    @Override
    public @Nullable T get() {
        while (!isDone()) {
            Thread.yield();
        }

        notifyHandlers();

        return payload;
    }

    @Override
    public @Nullable T get(long l, @NonNull TimeUnit timeUnit) {
        long currentTimeNanos = System.nanoTime();
        // For get(50, MILLISECONDS), the loop yields until 50,000,000 ns after the call. On
        // timeout it returns the current payload, null while still running, without signalling
        // that time ran out.
        long deadline = currentTimeNanos + timeUnit.toNanos(l);

        while (!isDone() && System.nanoTime() < deadline) {
            Thread.yield();
        }

        if (isDone()) {
            notifyHandlers();
        }

        return payload;
    }

    // === Convenience Methods

    private void notifyHandlers() {
        if (status == STATUS_CANCELLED) {
            for (Result$Handler<T> handler : handlers) {
                handler.onCancel();
            }
        } else if (status == STATUS_COMPLETE) {
            for (Result$Handler<T> handler : handlers) {
                handler.onResult(success, payload);
            }
        }
        handlers.clear();
    }

    public final boolean isSuccess() {
        // Uses the untimed get, so this does not return until the result has settled.
        this.get();
        return success;
    }

    @Override
    public String toString() {
        return "Result{" +
                "mStatus=" + status +
                ", mPayload=" + payload +
                ", mSuccess=" + success +
                ", mHandlersCount=" + handlers.size() +
                '}';
    }
}
