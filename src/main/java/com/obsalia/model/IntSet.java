/*
 * Keeps the caller's int array as given, so later changes to that array show through, and answers
 * membership and size questions about it.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable container for an array of integers.
 */
public class IntSet extends ModelBase {
	public static final Parcelable.Creator<IntSet> CREATOR = new Parcelable.Creator<IntSet>() {
		public IntSet createFromParcel(Parcel in) {
			return new IntSet(in);
		}

		public IntSet[] newArray(int size) {
			return new IntSet[size];
		}
	};

	public final int[] ints;

	public IntSet(int... intArr) {
		this.ints = intArr;
	}

	public boolean containsSingle(int index) {
		return ints.length == 1 && ints[0] == index;
	}

	/**
	 * Compares every pair, so the cost is ints.length times indices.length; an empty array on
	 * either side returns false.
	 */
	public boolean containsOneOf(int... indices) {
		for (int i : ints) {
			for (int j : indices) {
				if (i == j)
					return true;
			}
		}
		return false;
	}

	public boolean hasSingleValue() {
		return ints.length == 1;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when the set is empty.
	 */
	public int getFirst() {
		return ints[0];
	}

	public int size() {
		return ints.length;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getId() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The length goes ahead of the array so the Parcel constructor can allocate an array of
		// that size before readIntArray fills it.
		dest.writeInt(ints.length);
		dest.writeIntArray(ints);
	}

	public IntSet(Parcel in) {
		ints = new int[in.readInt()];
		in.readIntArray(ints);
	}

	public boolean hasSingleZeroInt() {
		return ints.length == 1 && ints[0] == 0;
	}

	public String toString() {
		return toString(", ");
	}

	/**
	 * Example: ints {3, 7, 9} with ", " gives "3, 7, 9"; the first flag keeps a delimiter from
	 * leading, and an empty set gives "".
	 */
	public String toString(String delimiter) {
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		for (int i : ints) {
			if (!first)
				sb.append(delimiter);
			sb.append(i);
			first = false;
		}
		return sb.toString();
	}
}
