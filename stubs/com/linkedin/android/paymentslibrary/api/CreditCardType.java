/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): the card types taken. */
package com.linkedin.android.paymentslibrary.api;

public enum CreditCardType {
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER
}
