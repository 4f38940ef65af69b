/*
 * Wraps a fixed array of ints with small membership checks, a joined string form and Android
 * parcel support. The array is never copied, so a caller that passes an existing int[] shares it
 * with this object.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntSet extends ModelBase {
    public final int[] ints;

    public IntSet(int... list) {
        ints = list;
    }

    /**
     * True only for exactly one element equal to value: {5} with 5 is true, {5, 6} with 5 is
     * false.
     */
    public boolean containsSingle(int value) { return ints.length == 1 && ints[0] == value; }

    public boolean containsOneOf(int... vals) {
        boolean ret = false;
        // Scans both arrays in nested loops and stops at the first match, so an empty set or empty
        // vals gives false.
        for (int i : ints) {
            for (int j : vals) {
                if (i == j)
                    return true;
            }
        }
        return ret;
    }

    public boolean hasSingleValue() { return ints.length == 1; }
    /**
     * Throws ArrayIndexOutOfBoundsException on an empty set.
     */
    public int getFirst() { return ints[0]; }
    public int size() {return ints.length; }
    public boolean hasSingleZeroInt() {
        return ints.length == 1 && ints[0] == 0;
    }

    public String toString() {
        return toString(", ");
    }

    /**
     * Puts the separator only between values, so {1, 2, 3} with ", " gives 1, 2, 3 and an empty
     * set gives the empty string.
     */
    public String toString(String separator) {
        boolean hasPrevious = false;
        StringBuilder stb = new StringBuilder();
        for (int i: ints) {
            if(hasPrevious) {
                stb.append(separator);
            }
            stb.append(i);
            hasPrevious = true;
        }
        return stb.toString();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public static final Parcelable.Creator<IntSet> CREATOR = new Parcelable.Creator<IntSet>() {
        @Override
        public IntSet createFromParcel(Parcel source) {
            return new IntSet(source);
        }

        @Override
        public IntSet[] newArray(int size) {
            return new IntSet[size];
        }
    };

    public IntSet(Parcel source) {
        // The length written first sizes the array before readIntArray fills it in place.
        ints = new int[source.readInt()];
        source.readIntArray(ints);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ints.length);
        dest.writeIntArray(ints);
    }
}
