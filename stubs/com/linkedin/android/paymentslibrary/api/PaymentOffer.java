/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): what the member entered for a payment. */
package com.linkedin.android.paymentslibrary.api;

public interface PaymentOffer {
    /** @return the entry for the property ("" when empty) */
    String a(PaymentProperty property);
}
