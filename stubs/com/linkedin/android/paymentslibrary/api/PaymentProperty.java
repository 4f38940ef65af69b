/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): the entries of a payment. */
package com.linkedin.android.paymentslibrary.api;

public enum PaymentProperty {
    account, expirationMonth, expirationYear, verificationCode, postalCode, vatNumber
}
