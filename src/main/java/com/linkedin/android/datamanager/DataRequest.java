/*
 * Describes one data-layer call whose fields are all final except the cancellation state, and
 * which is built through the nested Builder. The static get, post, put and delete factories start
 * a Builder with a numeric method code, chained setters fill it in, and build() copies every field
 * into a new DataRequest. The constructor falls back to the URL when no cache key is given.
 * Builder(DataRequest) and copyWithListener let a request be cloned with one value changed. The
 * synchronized cancel, isCanceled and addCancellationContext methods share the cancel flag and the
 * context list through this request's lock.
 */
package com.linkedin.android.datamanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.linkedin.android.datamanager.interfaces.RecordTemplateListener;
import com.linkedin.android.networking.interfaces.ResponseDelivery;
import com.linkedin.android.networking.request.AbstractRequest;
import com.linkedin.data.lite.DataTemplateBuilder;
import com.linkedin.data.lite.RecordTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request to the {@link DataManager#submit(DataRequest)} method.
 *
 * <p>The generic type represents the model class of the response, and this class is
 * constructed via its {@link com.linkedin.android.datamanager.DataRequest.Builder}.
 *
 * <p>A {@link DataTemplateBuilder} converts the data into an instance of `RESPONSE_MODEL`
 * and a {@link RecordTemplateListener} receives the result.
 *
 * <p>Optional parameters for query string params, POST data, extra headers and a timeout
 * override are provided with chainable builder methods. See
 * {@link com.linkedin.android.datamanager.DataRequest.Builder} for the full list of builder params.
 *
 * @param <RESPONSE_MODEL> The target model class returned from this request.
 */
public class DataRequest<RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>> {
    // Header
    public static final String HTTP_METHOD_OVERRIDE_HEADER = "X-HTTP-Method-Override";

    // Method codes: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
    @NonNull
    public static <RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>>
    Builder<RESPONSE_MODEL> get() {
        // Each factory fixes only the method code; every other value comes from the Builder
        // defaults: cache updates on, priority 4, empty tracking session id.
        return new Builder<>(0);
    }

    @NonNull
    public static <RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>>
    Builder<RESPONSE_MODEL> put() {
        // PUT uses code 2 and POST uses 1, so the order of these factories does not follow the
        // code values.
        return new Builder<>(2);
    }

    @NonNull
    public static <RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>>
    Builder<RESPONSE_MODEL> post() {
        return new Builder<>(1);
    }

    @NonNull
    public static <RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>>
    Builder<RESPONSE_MODEL> delete() {
        return new Builder<>(3);
    }

    /**
     * Holds 0 to 3 when made through the factories, but the public Builder(int) constructor
     * accepts any int unchecked.
     */
    public final int method;

    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> customHeaders;
    public final String urlEncodedData;
    /**
     * Never null or empty while url is non-empty, because the constructor substitutes url for a
     * missing or empty builder key.
     */
    public final String cacheKey;
    public final RecordTemplate<RESPONSE_MODEL> model;
    public final DataTemplateBuilder<RESPONSE_MODEL> builder;
    public final RecordTemplateListener<RESPONSE_MODEL> listener;
    public final DataManager.DataStoreFilter filter;
    public final boolean updateCache;
    /**
     * Zero unless the builder set it; no default or range check is applied.
     */
    public final int timeout;
    /**
     * Empty by default from Builder(int), but null if the setter was passed null.
     */
    public final String trackingSessionId;
    /**
     * Package-private and set only by the package-private required() setter, so only code in this
     * package can mark a request required.
     */
    final boolean isRequired;
    public final int networkRequestPriority;
    public final ResponseDelivery responseDelivery;
    public final boolean shouldGzipRequestBody;

    /**
     * Builds and submits a PUT whose URL is cacheKey and whose model is the given one, with the
     * LOCAL_ONLY filter. Because no cache key is set, the constructor falls back to the URL, so
     * the new request's key equals the passed key. None of this request's own fields are used.
     */
    public void updateCacheForUnsuccessfulDelete(@NonNull DataManager dataManager,
            @NonNull String cacheKey, @NonNull RecordTemplate model) {
        dataManager.submit(put()
                .url(cacheKey)
                .model(model)
                .filter(DataManager.DataStoreFilter.LOCAL_ONLY)
                .build());
    }

    // cancellation related attributes
    private volatile boolean isCanceled;
    /**
     * Appended to by addCancellationContext and walked by cancel, both holding this request's
     * lock, so an add never races the loop; this class never removes entries.
     */
    final List<AbstractRequest.CancellationContext> cancellationContexts;

    protected DataRequest(@NonNull Builder<RESPONSE_MODEL> builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.params = builder.params;
        // Example: url "/feed" with builder key null or "" gives cacheKey "/feed"; with key "k" it
        // stays "k"; if url is also null the key is null.
        this.cacheKey = (builder.cacheKey == null || builder.cacheKey.isEmpty()) ? builder.url : builder.cacheKey;
        this.model = builder.model;
        this.builder = builder.builder;
        this.listener = builder.listener;
        this.filter = builder.filter;
        this.updateCache = builder.updateCache;
        this.trackingSessionId = builder.trackingSessionId;
        this.customHeaders = builder.customHeaders;
        this.urlEncodedData = builder.urlEncodedData;
        this.timeout = builder.timeout;
        this.isRequired = builder.isRequired;
        this.networkRequestPriority = builder.networkRequestPriority;
        this.responseDelivery = builder.responseDelivery;
        this.shouldGzipRequestBody = builder.shouldGzipRequestBody;
        // Every request starts with an empty list, and Builder(DataRequest) carries neither
        // contexts nor the cancel flag, so a copy of a canceled request is not canceled.
        this.cancellationContexts = new ArrayList<>();
    }

    /**
     * Returns a new {@link DataRequest} to use with a new {@link RecordTemplateListener},
     * that can be passed to {@link DataManager#submit(DataRequest)}.
     *
     * @param listener The (new) callback for which the returned instance will be
     *                 used to invoke for updates.
     * @return A new instance with a replaced listener compared to `this`.
     */
    @NonNull
    public DataRequest<RESPONSE_MODEL> copyWithListener(
            @NonNull RecordTemplateListener<RESPONSE_MODEL> listener) {
        // The copy holds the same map and model references and the already resolved cache key.
        // Because equals ignores the listener, it compares equal to this request.
        return new Builder<>(this)
                .listener(listener)
                .build();
    }

    /**
     * Cancels this {@link DataRequest} and every cancellation context registered for it.
     */
    public synchronized void cancel() {
        // Setting the flag under the lock that addCancellationContext also takes means any context
        // either is in the list now and gets cancelled here, or is refused later. Calling cancel
        // again cancels each context again.
        isCanceled = true;
        for (AbstractRequest.CancellationContext cancellationContext : cancellationContexts) {
            cancellationContext.cancel();
        }
    }

    /**
     * Returns whether this request has been canceled.
     */
    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Adds the corresponding {@link com.linkedin.android.networking.request.AbstractRequest.CancellationContext} for this {@link DataRequest}
     * which allows the cancellation of the networking request to happen.  If the {@link DataRequest}
     * is already canceled, the context is not added and {@code true} is returned.
     */
    @RestrictTo
    public synchronized boolean addCancellationContext(@NonNull AbstractRequest.CancellationContext cancellationContext) {
        // Once canceled, the context is dropped, so it will never be cancelled through this
        // request.
        if (!isCanceled) {
            cancellationContexts.add(cancellationContext);
        }

        // True tells the caller its context was not kept; false means a later cancel() will reach
        // it.
        return isCanceled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DataRequest<?> that = (DataRequest<?>) o;

        // Requests differing only in listener, customHeaders, urlEncodedData, timeout,
        // shouldGzipRequestBody or cancel state compare equal, so a copy made by copyWithListener
        // equals its source.
        return !(updateCache != that.updateCache || method != that.method
                || (url != null ? !url.equals(that.url) : that.url != null)
                || (params != null ? !params.equals(that.params) : that.params != null)
                || (cacheKey != null ? !cacheKey.equals(that.cacheKey) : that.cacheKey != null)
                || (model != null ? !model.equals(that.model) : that.model != null)
                || (builder != null ? !builder.equals(that.builder) : that.builder != null)
                || filter != that.filter
                || networkRequestPriority != that.networkRequestPriority
                || (responseDelivery != null ? !responseDelivery.equals(that.responseDelivery) : that.responseDelivery != null)
                || (trackingSessionId != null ? !trackingSessionId.equals(that.trackingSessionId) : that.trackingSessionId != null)
                || isRequired != that.isRequired
        );
    }

    @Override
    public int hashCode() {
        // Mixes exactly the fields equals compares, with each null counted as 0, so equal requests
        // get equal hashes. Example: a GET starts at 0, then each step multiplies the running
        // value by 31 and adds the next field's hash.
        int result = method;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (cacheKey != null ? cacheKey.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (builder != null ? builder.hashCode() : 0);
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        result = 31 * result + networkRequestPriority;
        result = 31 * result + (responseDelivery != null ? responseDelivery.hashCode() : 0);
        result = 31 * result + (updateCache ? 1 : 0);
        result = 31 * result + (trackingSessionId != null ? trackingSessionId.hashCode() : 0);
        result = 31 * result + (isRequired ? 1 : 0);
        return result;
    }

    /**
     * Mutable and unsynchronized; setters store the given references without copying or validating
     * them. build() may be called repeatedly to make separate requests from one state.
     */
    public static class Builder<RESPONSE_MODEL extends RecordTemplate<RESPONSE_MODEL>> {
        int method;
        String url;
        String urlEncodedData;
        String cacheKey;
        boolean updateCache = true;
        RecordTemplate model;
        DataTemplateBuilder<RESPONSE_MODEL> builder;
        RecordTemplateListener<RESPONSE_MODEL> listener;
        DataManager.DataStoreFilter filter;
        Map<String, String> params;
        Map<String, String> customHeaders;
        int timeout;
        /**
         * Builder(int) starts every request at priority 4 unless overridden; the copy constructor
         * keeps the source's value instead.
         */
        int networkRequestPriority = 4;
        ResponseDelivery responseDelivery;
        String trackingSessionId;
        boolean isRequired;
        boolean shouldGzipRequestBody;

        /**
         * Leaves url, builder, listener and filter null; build() does not check that any of them
         * were set.
         */
        public Builder(int method) {
            this.method = method;
            // Avoid setting trackingSessionId to null
            this.trackingSessionId = "";
        }

        /**
         * The cacheKey copied here is already resolved, so a copy given a new url() keeps the old
         * key rather than following the new URL unless cacheKey() is also called.
         */
        public Builder(@NonNull DataRequest<RESPONSE_MODEL> request) {
            method               = request.method;
            url                  = request.url;
            params               = request.params;
            customHeaders        = request.customHeaders;
            urlEncodedData       = request.urlEncodedData;
            cacheKey             = request.cacheKey;
            model                = request.model;
            builder              = request.builder;
            listener             = request.listener;
            filter               = request.filter;
            updateCache          = request.updateCache;
            timeout              = request.timeout;
            trackingSessionId    = request.trackingSessionId;
            isRequired           = request.isRequired;
            networkRequestPriority = request.networkRequestPriority;
            responseDelivery     = request.responseDelivery;
            shouldGzipRequestBody = request.shouldGzipRequestBody;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> url(@NonNull String url) {
            this.url = url;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> trackingSessionId(@Nullable String trackingSessionId) {
            // Null is accepted here and replaces the empty default set by Builder(int).
            this.trackingSessionId = trackingSessionId;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> paramMap(@NonNull Map<String, String> paramMap) {
            // Stored by reference, so later changes to the map show up in the built request and
            // alter its equals and hashCode results.
            this.params = paramMap;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> customHeaders(@NonNull Map<String, String> customHeaders) {
            this.customHeaders = customHeaders;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> cacheKey(@NonNull String cacheKey) {
            // An empty string has the same effect as never calling this: the constructor
            // substitutes the URL.
            this.cacheKey = cacheKey;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> urlEncodedData(@NonNull String urlEncodedData) {
            this.urlEncodedData = urlEncodedData;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> model(@NonNull RecordTemplate model) {
            this.model = model;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> builder(@NonNull DataTemplateBuilder<RESPONSE_MODEL> builder) {
            this.builder = builder;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> listener(@NonNull RecordTemplateListener<RESPONSE_MODEL> listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> filter(@NonNull DataManager.DataStoreFilter filter) {
            this.filter = filter;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> shouldUpdateCache(boolean shouldUpdateCache) {
            // Defaults to true, so only an explicit false turns cache updates off.
            this.updateCache = shouldUpdateCache;
            return this;
        }
        @NonNull
        public Builder<RESPONSE_MODEL> timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> networkRequestPriority(int networkRequestPriority) {
            this.networkRequestPriority = networkRequestPriority;
            return this;
        }

        @NonNull
        public Builder<RESPONSE_MODEL> responseDelivery(@Nullable ResponseDelivery responseDelivery) {
            this.responseDelivery = responseDelivery;
            return this;
        }

        /**
         * Sets whether the request body will be compressed in gzip
         *
         * <p>By default, this is off.
         */
        @NonNull
        public Builder<RESPONSE_MODEL> shouldGzipRequestBody(boolean shouldGzipRequestBody) {
            this.shouldGzipRequestBody = shouldGzipRequestBody;
            return this;
        }

        @NonNull
        Builder<RESPONSE_MODEL> required(boolean isRequired) {
            // Package-private, so callers outside this package always build requests with
            // isRequired false.
            this.isRequired = isRequired;
            return this;
        }

        @NonNull
        public DataRequest<RESPONSE_MODEL> build() {
            // Each call makes a fresh request with its own empty cancellation list and cleared
            // flag.
            return new DataRequest<>(this);
        }

        @Nullable
        public RecordTemplateListener<RESPONSE_MODEL> getListener() {
            return listener;
        }

        public int getMethod() {
            return method;
        }

        @Nullable
        public RecordTemplate<RESPONSE_MODEL> getModel() {
            return model;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        /**
         * Returns the raw builder value, which may be null or empty; the fallback to url happens
         * only in the DataRequest constructor.
         */
        @Nullable
        public String getCacheKey() {
            return cacheKey;
        }
    }
}
