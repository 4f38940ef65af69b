/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): card helpers. */
package com.linkedin.android.paymentslibrary.internal;

import com.linkedin.android.paymentslibrary.api.CreditCardType;

public final class PaymentUtils {
    private PaymentUtils() {
    }

    /** @return the name of the card type the number starts like, or null when none */
    public static String d(String cardNumber) {
        String digits = cardNumber.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        if (digits.startsWith("4")) {
            return CreditCardType.VISA.name();
        }
        if (digits.startsWith("34") || digits.startsWith("37")) {
            return CreditCardType.AMERICAN_EXPRESS.name();
        }
        if (digits.startsWith("6011") || digits.startsWith("65") || prefixBetween(digits, 3, 644, 649)) {
            return CreditCardType.DISCOVER.name();
        }
        if (prefixBetween(digits, 2, 51, 55) || prefixBetween(digits, 4, 2221, 2720)) {
            return CreditCardType.MASTERCARD.name();
        }
        return null;
    }

    private static boolean prefixBetween(String digits, int length, int low, int high) {
        if (digits.length() < length) {
            return false;
        }
        int prefix = Integer.parseInt(digits.substring(0, length));
        return prefix >= low && prefix <= high;
    }
}
