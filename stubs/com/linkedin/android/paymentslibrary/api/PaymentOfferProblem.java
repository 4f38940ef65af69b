/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): what is wrong with one entry. */
package com.linkedin.android.paymentslibrary.api;

public class PaymentOfferProblem {
    private final PaymentProperty property;
    private final String message;

    public PaymentOfferProblem(PaymentProperty property, String message) {
        this.property = property;
        this.message = message;
    }

    /** @return the entry */
    public PaymentProperty a() {
        return property;
    }

    /** @return the message */
    public String b() {
        return message;
    }
}
