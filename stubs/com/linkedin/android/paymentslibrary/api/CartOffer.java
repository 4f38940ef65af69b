/* Stand-in for the LinkedIn payments library paymentslibrary (not served by any registry; a billing
 * stand-in that answers unpaid: carts are read through the app's PaymentsHttpStack, entries are
 * checked, and no purchase ever goes through): a cart: its id, what it offers, the entries a payment
 * needs and the label of its purchase button. Read from the service's JSON:
 * {"cartId":1,"description":"...","submitLabel":"...","properties":{"account":{"required":true,
 * "inputType":2,"maxLength":19,"value":""},...}}. */
package com.linkedin.android.paymentslibrary.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class CartOffer implements Parcelable {

    /** A text the service gives */
    public static final class Text {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        public String a() {
            return text;
        }
    }

    private final long cartId;
    private final String description;
    private final String submitLabel;
    private final Map<PaymentProperty, PaymentPropertyConstraint> constraints;

    public CartOffer(long cartId, String description, String submitLabel,
                     Map<PaymentProperty, PaymentPropertyConstraint> constraints) {
        this.cartId = cartId;
        this.description = description;
        this.submitLabel = submitLabel;
        this.constraints = Collections.unmodifiableMap(new EnumMap<>(constraints));
    }

    /** @return the cart read from the service's JSON */
    public static CartOffer fromJson(JSONObject json) throws JSONException {
        Map<PaymentProperty, PaymentPropertyConstraint> constraints = new EnumMap<>(PaymentProperty.class);
        JSONObject properties = json.optJSONObject("properties");
        if (properties != null) {
            Iterator<String> names = properties.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject property = properties.getJSONObject(name);
                constraints.put(PaymentProperty.valueOf(name), new PaymentPropertyConstraint(
                        property.optBoolean("required", false), property.optInt("inputType", 1),
                        property.optInt("maxLength", 0), property.optString("value", null)));
            }
        }
        return new CartOffer(json.getLong("cartId"), json.optString("description", ""),
                json.optString("submitLabel", ""), constraints);
    }

    /** @return what the cart offers */
    public Text c() {
        return new Text(description);
    }

    /** @return the entries a payment needs */
    public Map<PaymentProperty, PaymentPropertyConstraint> d() {
        return constraints;
    }

    /** @return the label of the purchase button */
    public Text e() {
        return new Text(submitLabel);
    }

    @Override
    public String toString() {
        return "CartOffer{" + cartId + ", " + description + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cartId);
        dest.writeString(description);
        dest.writeString(submitLabel);
        dest.writeInt(constraints.size());
        for (Map.Entry<PaymentProperty, PaymentPropertyConstraint> entry : constraints.entrySet()) {
            dest.writeString(entry.getKey().name());
            entry.getValue().writeToParcel(dest, flags);
        }
    }

    public static final Creator<CartOffer> CREATOR = new Creator<CartOffer>() {
        @Override
        public CartOffer createFromParcel(Parcel in) {
            long cartId = in.readLong();
            String description = in.readString();
            String submitLabel = in.readString();
            int count = in.readInt();
            Map<PaymentProperty, PaymentPropertyConstraint> constraints = new EnumMap<>(PaymentProperty.class);
            for (int i = 0; i < count; i++) {
                PaymentProperty property = PaymentProperty.valueOf(in.readString());
                constraints.put(property, PaymentPropertyConstraint.CREATOR.createFromParcel(in));
            }
            return new CartOffer(cartId, description, submitLabel, constraints);
        }

        @Override
        public CartOffer[] newArray(int size) {
            return new CartOffer[size];
        }
    };
}
