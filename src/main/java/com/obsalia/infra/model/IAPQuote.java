/*
 * Models a purchase quote for a subscription plan, read from JSON by Jackson with unknown keys
 * ignored and passed between Android components in parcels. A quote nests a Product, two Amount
 * values and a Price whose Recurrence holds the billing interval as an ISO-8601 duration code such
 * as P1M or P1Y. Helpers read these nested values to choose the recurrence label, the currency
 * symbol and the monthly cost, and split amount strings at the decimal point for display. Most
 * helpers dereference price, price.recurrence, amount or costPerMonth without a null check, so
 * those must be filled in first.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.android.root.R;

import java.util.Currency;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IAPQuote extends ModelBase {

    public static final String CODE_RECURRENCE_MONTHLY = "P1M";
    public static final String CODE_RECURRENCE_ANNUALLY = "P1Y";
    /**
     * Months per year, used to spread an annual amount over single months.
     */
    private static final int MONTHS = 12;

    public String quote;
    public Product product;
    public Amount costPerMonth;
    public Amount amount;
    public Price price;
    /**
     * A non-empty promotion marks the quote as having a trial; see hasTrial.
     */
    public String promotion;

    public IAPQuote() { }

    public IAPQuote(Amount costPerMonth, Amount amount, Price price) {
        this.costPerMonth = costPerMonth;
        this.amount = amount;
        this.price = price;
    }

    @Override
    public int getId() {
        return 0;
    }


    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    @Override
    public String getTitle() {
        // Falls back to the fixed text Quote when no product was parsed.
        return (product != null) ? product.getTitle() : "Quote";
    }

    @StringRes
    public int getRecurrenceID() {
        // Any interval other than P1Y, including P1M and unknown codes, yields the monthly label.
        // A null price, recurrence or interval throws NullPointerException.
        return price.recurrence.interval.equals(CODE_RECURRENCE_ANNUALLY)
                ? R.string.plans_recurrence_annually
                : R.string.plans_recurrence_monthly;
    }

    public String getRecurrenceCode() {
        return price.recurrence.interval;
    }

    public String getCurrencySymbol() {
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 currency. The symbol is formatted for Locale.US, so USD gives $.
        return Currency.getInstance(price.currencyCode).getSymbol(Locale.US);
    }

    /**
     * Returns the part of an amount left of the point.
     * @param amountArray The amount split at the point. If array contains one
     *                    element, then amount is an integer
     * @return String of amount decimals.
     */
    public String getAmountDecimals(String[] amountArray) {
        // Takes the first piece from getSplitTotalPrice or getSplitMonthlyPrice, so [19, 99] gives
        // 19 and [20] gives 20.
        String part1 = amountArray[0];
        return part1;
    }

    /**
     * Returns the part of an amount right of the point, prefixed with the point.
     *
     * @param amountArray The amount split at the point. If array contains one
     *                    element, then amount is an integer
     * @return String of amount fractions, or an empty String if there are none.
     */
    public String getAmountFractions(String[] amountArray) {
        String part2 = "";
        // Only the second element is used and any further pieces are dropped, so [19, 99] gives
        // .99 and [20] gives the empty string.
        if (amountArray.length > 1) {
            part2 = "." + amountArray[1];
        }
        return part2;
    }

    public String[] getSplitTotalPrice() {
        // The dot is escaped because split takes a regular expression, so 19.99 splits to [19, 99]
        // and 20 to [20]. split also drops trailing empty strings, so 20. gives [20] as well.
        String[] amountSplit = amount.amount.split("\\.");
        return amountSplit;
    }

    public String[] getSplitMonthlyPrice() {
        String[] amountSplit = costPerMonth.amount.split("\\.");
        return amountSplit;
    }

    public String getCostPerMonth() {
        String costPerMonth = amount.amount;
        // Only annual quotes are divided; any other interval returns the total amount string
        // unchanged.
        if (getRecurrenceCode().equals(CODE_RECURRENCE_ANNUALLY)) {
            double cost = Double.valueOf(amount.amount);
            // Double.valueOf throws NumberFormatException on a non-numeric amount. The result is
            // the raw double text with no rounding or currency formatting, so 120 becomes 10.0 and
            // 100 becomes 8.333333333333334.
            costPerMonth = String.valueOf(cost / MONTHS);
        }
        return costPerMonth;
    }

    public boolean hasTrial() {
        // A null promotion and an empty one both count as no trial.
        return promotion != null && promotion.length() > 0;
    }


    /**
     * Plan details. Its getTitle returns fullName, which IAPQuote.getTitle uses as the quote
     * title.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Product extends ModelBase {

        public String code;
        public String fullName;
        public String description;

        public Product() { }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getTitle() {
            return fullName;
        }


        // Parcelable stuff.
        // ----------------------------------------------------------------

        public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator() {
            public Product createFromParcel(Parcel parcel) {
                return new Product(parcel);
            }
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        /**
         * Field order must mirror writeToParcel: code, fullName, description.
         */
        public Product(Parcel parcel) {
            code = parcel.readString();
            fullName = parcel.readString();
            description = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(fullName);
            dest.writeString(description);
        }

        // ----------------------------------------------------------------
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Amount extends ModelBase{

        public String amount;
        public String currencyCode;

        public Amount() { }

        public Amount(String amount, String currencyCode) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }

        /**
         * Copies both strings; strings are immutable, so the copy does not change when the source
         * does.
         */
        public Amount(Amount copyAmount) {
            this.amount = copyAmount.amount;
            this.currencyCode = copyAmount.currencyCode;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }


        // Parcelable stuff.
        // ----------------------------------------------------------------

        public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator() {
            public Amount createFromParcel(Parcel parcel) {
                return new Amount(parcel);
            }
            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };

        public Amount(Parcel parcel) {
            amount = parcel.readString();
            currencyCode = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amount);
            dest.writeString(currencyCode);
        }

        // ----------------------------------------------------------------
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Price extends ModelBase {

        public String product;
        public String currencyCode;
        public Recurrence recurrence;

        public Price() { }

        public Price(String product, String currencyCode, Recurrence recurrence) {
            this.product = product;
            this.currencyCode = currencyCode;
            this.recurrence = recurrence;
        }

        /**
         * Copies recurrence through the Recurrence copy constructor, so the copy gets its own
         * Recurrence object. A null recurrence in the source throws NullPointerException.
         */
        public Price(Price copyPrice) {
            this.recurrence = new Recurrence(copyPrice.recurrence);
            this.currencyCode = copyPrice.currencyCode;
            this.product = copyPrice.product;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getTitle() {
            return null;
        }


        // Parcelable stuff.
        // ----------------------------------------------------------------

        public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator() {
            public Price createFromParcel(Parcel parcel) {
                return new Price(parcel);
            }
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };

        public Price(Parcel parcel) {
            product = parcel.readString();
            currencyCode = parcel.readString();
            // readParcelable uses the class name stored by writeParcelable together with this
            // class loader to rebuild the Recurrence; a null recurrence is written and read back
            // as null.
            recurrence = parcel.readParcelable(Recurrence.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(product);
            dest.writeString(currencyCode);
            dest.writeParcelable(recurrence, 0);
        }

        // ----------------------------------------------------------------


        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Recurrence extends ModelBase {

            public String gracePeriod;
            public String trialPeriod;
            public String description;
            public String interval;
            public String recurrenceId;

            public Recurrence() { }

            public Recurrence(String gracePeriod, String trialPeriod, String description,
                              String interval, String recurrenceId) {
                this.gracePeriod = gracePeriod;
                this.trialPeriod = trialPeriod;
                this.description = description;
                this.interval = interval;
                this.recurrenceId = recurrenceId;
            }

            /**
             * Copies only recurrenceId and interval; gracePeriod, trialPeriod and description stay
             * null in the copy.
             */
            public Recurrence(Recurrence copyRecurrence) {
                this.recurrenceId = copyRecurrence.recurrenceId;
                this.interval = copyRecurrence.interval;
            }

            @Override
            public int getId() {
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }


            // Parcelable stuff.
            // ----------------------------------------------------------------

            public static final Parcelable.Creator<Recurrence> CREATOR = new Parcelable.Creator() {
                public Recurrence createFromParcel(Parcel parcel) {
                    return new Recurrence(parcel);
                }
                public Recurrence[] newArray(int size) {
                    return new Recurrence[size];
                }
            };

            /**
             * Order is gracePeriod, trialPeriod, description, interval, recurrenceId, matching
             * writeToParcel.
             */
            public Recurrence(Parcel parcel) {
                gracePeriod = parcel.readString();
                trialPeriod = parcel.readString();
                description = parcel.readString();
                interval = parcel.readString();
                recurrenceId = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gracePeriod);
                dest.writeString(trialPeriod);
                dest.writeString(description);
                dest.writeString(interval);
                dest.writeString(recurrenceId);
            }

            // ----------------------------------------------------------------
        }
    }


    // Parcelable stuff.
    // ----------------------------------------------------------------

    public static final Parcelable.Creator<IAPQuote> CREATOR = new Parcelable.Creator() {
        public IAPQuote createFromParcel(Parcel parcel) {
            return new IAPQuote(parcel);
        }
        public IAPQuote[] newArray(int size) {
            return new IAPQuote[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: the four nested objects, each with its own
     * class name, then quote and promotion as plain strings. Changing either method alone would
     * misread every later field.
     */
    public IAPQuote(Parcel parcel) {
        product = parcel.readParcelable(Product.class.getClassLoader());
        costPerMonth = parcel.readParcelable(Amount.class.getClassLoader());
        amount = parcel.readParcelable(Amount.class.getClassLoader());
        price = parcel.readParcelable(Price.class.getClassLoader());
        quote = parcel.readString();
        promotion = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, 0);
        dest.writeParcelable(costPerMonth, 0);
        dest.writeParcelable(amount, 0);
        dest.writeParcelable(price, 0);
        dest.writeString(quote);
        dest.writeString(promotion);
    }

    // ----------------------------------------------------------------
}
