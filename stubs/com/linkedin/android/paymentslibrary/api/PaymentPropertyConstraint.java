/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): how one entry is to be made. */
package com.linkedin.android.paymentslibrary.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentPropertyConstraint implements Parcelable {
    private final boolean required;
    private final int inputType;
    private final int maxLength;
    private final String value;

    public PaymentPropertyConstraint(boolean required, int inputType, int maxLength, String value) {
        this.required = required;
        this.inputType = inputType;
        this.maxLength = maxLength;
        this.value = value;
    }

    /** @return whether the entry is required */
    public boolean a() {
        return required;
    }

    /** @return the input type of the entry field */
    public int b() {
        return inputType;
    }

    /** @return the longest entry, 0 for any */
    public int c() {
        return maxLength;
    }

    /** @return the value the field starts with, or null */
    public String d() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(required ? 1 : 0);
        dest.writeInt(inputType);
        dest.writeInt(maxLength);
        dest.writeString(value);
    }

    public static final Creator<PaymentPropertyConstraint> CREATOR = new Creator<PaymentPropertyConstraint>() {
        @Override
        public PaymentPropertyConstraint createFromParcel(Parcel in) {
            return new PaymentPropertyConstraint(in.readInt() == 1, in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public PaymentPropertyConstraint[] newArray(int size) {
            return new PaymentPropertyConstraint[size];
        }
    };
}
