/*
 * One argument slot, identified by its Index, with the type variations recorded for it.
 * resolveValueClass reduces those variations to a single value class. Equality and hashing use the
 * index and the variation list.
 */
package com.linkedin.xmsg.info;

import com.linkedin.xmsg.Index;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class Placeholder {
    public List<TypeVariation> typeVariations = new LinkedList<TypeVariation>();
    public Index index;
    public int count;

    public Placeholder(Index index) {
        // A null index is rejected here, so index is never null after construction.
        if (index == null) throw new NullPointerException();
        this.index = index;
    }

    /**
     * An empty list gives Object, and one entry gives its class. Otherwise every entry is walked,
     * the first included. The current class is replaced by an entry's class when the current class
     * is Object, or when the entry's class is a non-Object supertype of it. For [Integer, Number,
     * Object], Integer stays, then Number replaces it and Object is skipped, so the result is
     * Number. For [Integer, String] the result stays Integer, since String is not a supertype of
     * Integer.
     */
    public final Class<?> resolveValueClass() {
        Class<?> type;
        if (typeVariations.size() == 0) {
            type = Object.class;
        } else if (typeVariations.size() == 1) {
            type = typeVariations.get(0).valueClass;
        } else {
            type = typeVariations.get(0).valueClass;
            for (TypeVariation v : typeVariations) {
                Class<?> variationType = v.valueClass;
                if (type.equals(Object.class)) {
                    type = variationType;
                } else if (variationType.isAssignableFrom(type)) {
                    // narrow to a common supertype, but never widen to Object
                    if (!variationType.equals(Object.class)) {
                        type = variationType;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public String toString() {
        return "PlaceholderInfo [index=" + index + ", typeVariations=" + typeVariations + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((index == null) ? 0 : index.hashCode());
        result = prime * result + ((typeVariations == null) ? 0 : typeVariations.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Placeholder other = (Placeholder) obj;
        if (index == null) {
            if (other.index != null) return false;
        } else if (!index.equals(other.index)) return false;
        if (typeVariations == null) {
            if (other.typeVariations != null) return false;
        } else if (!typeVariations.equals(other.typeVariations)) return false;
        return true;
    }

    /**
     * Compares values as doubles when both are Numbers and otherwise by their toString text. So 9
     * sorts before 10 as numbers, but "10" sorts before "9" as strings.
     */
    private static final Comparator<Sample> sampleComparator = new Comparator<Sample>() {
        @Override
        public final int compare(Sample s1, Sample s2) {
            Object obj1 = s1.value;
            Object obj2 = s2.value;
            return (obj1 instanceof Number && obj2 instanceof Number
                ? Double.valueOf(((Number) obj1).doubleValue()).compareTo(Double.valueOf(((Number) obj2).doubleValue())) : obj1.toString().compareTo(obj2.toString()));
        }
    };
}
