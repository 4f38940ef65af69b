/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): the payment calls. fetchCart reads the cart through
 * the stack; updateCart checks the entries against the cart's constraints; purchase checks them
 * and then refuses: nothing is ever paid. */
package com.linkedin.android.paymentslibrary.api;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentService {
    public static final String CARTS_PATH = "/payments/carts/";

    private final PaymentsHttpStack httpStack;

    public PaymentService(PaymentsHttpStack httpStack) {
        this.httpStack = httpStack;
    }

    public void fetchCart(Long cartId, final Callback<CartOffer> callback) {
        httpStack.a(CARTS_PATH + cartId, null, new HttpOperationListener() {
            @Override
            public void a(int statusCode, byte[] body) {
                if (statusCode / 100 != 2 || body == null) {
                    callback.onThrow(new IOException("Cart not read: status " + statusCode));
                    return;
                }
                CartOffer cartOffer;
                try {
                    cartOffer = CartOffer.fromJson(new JSONObject(new String(body, "UTF-8")));
                } catch (Exception e) {
                    callback.onThrow(e);
                    return;
                }
                callback.onReturn(cartOffer);
            }
        });
    }

    public void updateCart(CartOffer cartOffer, PaymentOffer offer, Callback<CartOffer> callback) {
        List<PaymentOfferProblem> problems = check(cartOffer, offer);
        if (problems.isEmpty()) {
            callback.onReturn(cartOffer);
        } else {
            callback.onThrow(new PaymentOfferException(problems));
        }
    }

    public void purchase(CartOffer cartOffer, PaymentOffer offer, Callback<Object> callback) {
        List<PaymentOfferProblem> problems = check(cartOffer, offer);
        if (!problems.isEmpty()) {
            callback.onThrow(new PaymentOfferException(problems));
        } else {
            callback.onThrow(new IOException("Payment refused: no billing is available"));
        }
    }

    /** @return the entries of the offer that the cart's constraints do not allow */
    static List<PaymentOfferProblem> check(CartOffer cartOffer, PaymentOffer offer) {
        List<PaymentOfferProblem> problems = new ArrayList<>();
        for (Map.Entry<PaymentProperty, PaymentPropertyConstraint> entry : cartOffer.d().entrySet()) {
            String value = offer.a(entry.getKey());
            PaymentPropertyConstraint constraint = entry.getValue();
            if (constraint.a() && (value == null || value.trim().isEmpty())) {
                problems.add(new PaymentOfferProblem(entry.getKey(), "Required"));
            } else if (value != null && constraint.c() > 0 && value.length() > constraint.c()) {
                problems.add(new PaymentOfferProblem(entry.getKey(), "Too long"));
            }
        }
        return problems;
    }
}
