/*
 * Reads the cart id from a create-cart API response and returns it as a Long.
 */
package com.obsalia.iap.plans;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.network.BaseResponseHandler;

import timber.log.Timber;

public class CreateCartResponseHandler extends BaseResponseHandler {

	public CreateCartResponseHandler(@NonNull Context context) {
		super(context);
	}

	@Override
	public final Object handleResponse(@NonNull final APIResponse response) {
		Timber.d("cart response: %s", response);

		// 0 means no cart. It is returned when the status is not successful, and asLong(0L) also
		// gives 0 when CartId can't be read as a number.
		Long cartId = 0L;

		if (response.toStatus().success) {
			cartId = response.root.get("CartId").asLong(0L);
		} else {
			Timber.w("got no valid cartd response: %s", response);
		}

		return cartId;
	}
}
