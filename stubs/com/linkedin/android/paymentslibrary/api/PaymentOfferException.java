/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): entries the service does not take. */
package com.linkedin.android.paymentslibrary.api;

import java.util.Collections;
import java.util.List;

public class PaymentOfferException extends Exception {
    public final List<PaymentOfferProblem> problems;

    public PaymentOfferException(List<PaymentOfferProblem> problems) {
        super(problems.size() + " problems with the payment");
        this.problems = Collections.unmodifiableList(problems);
    }
}
