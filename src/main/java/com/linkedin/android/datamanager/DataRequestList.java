package com.linkedin.android.datamanager;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.linkedin.data.lite.RecordTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of {@link DataRequestWrapper}s representing ongoing {@link DataRequest}s that are not yet completed.
 */
@RestrictTo
public class DataRequestList {

    /**
     * Guarded by this object's lock; every method is synchronized.
     */
    private final List<DataRequestWrapper<?>> mList = new ArrayList<>();

    /**
     * Add a request to the list of ongoing requests.
     *
     * @param dataRequest to be added to the list.
     * @return if the request was added.
     */
    public synchronized boolean add(DataRequestWrapper<?> dataRequest) {
        // ArrayList.add always returns true, so duplicates are accepted and nothing is rejected.
        return mList.add(dataRequest);
    }

    /**
     * Check to see if the list of ongoing requests contains the given request.
     *
     * @param dataRequest that is being checked for.
     * @return if the request exists in the list.
     */
    public synchronized boolean contains(DataRequestWrapper<?> dataRequest) {
        return mList.contains(dataRequest);
    }

    /**
     * Check if the list of ongoing requests is empty.
     *
     * @return if the list is empty.
     */
    public synchronized boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Remove a request from the list of ongoing requests.
     *
     * @param request to be removed from the list.
     * @return if the request was removed from the list.
     */
    public synchronized boolean remove(DataRequestWrapper<?> request) {
        // Removes only the first element equal to request; duplicates beyond it stay.
        return mList.remove(request);
    }

    /**
     * Remove all ongoing requests whose precedence is lower than the given one.
     *
     * @param precedence of the request verifying against the list.
     * @return if any request was removed from the list.
     */
    public synchronized boolean removeWithLowerPrecedence(int precedence) {
        boolean removed = false;

        Iterator<DataRequestWrapper<?>> iter = mList.iterator();
        while (iter.hasNext()) {
            DataRequestWrapper<?> request = iter.next();

            // Strictly lower: requests with equal precedence stay in the list.
            if (request.getPrecedence() < precedence) {
                iter.remove();
                removed = true;
            }
        }

        return removed;
    }

    /**
     * Get the matching ongoing request in the list or {@code null} if not found.
     *
     * @param request to be matched against.
     * @return the matching request found in the list or {@code null} if not found.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <RESPONSE extends RecordTemplate<RESPONSE>> DataRequestWrapper<RESPONSE> getOngoingRequest(
            DataRequestWrapper<RESPONSE> request) {
        // Matching uses the argument's equals. The stored instance is returned, not the argument,
        // so the caller gets the request already in flight.
        for (DataRequestWrapper<?> ongoingRequestVal : mList) {
            if (request.equals(ongoingRequestVal)) {
                return (DataRequestWrapper<RESPONSE>) ongoingRequestVal;
            }
        }

        return null;
    }
}
