/*
 * A style described by a list of style keys, alongside the items held by StyleBase.
 */
package com.linkedin.xmsg.info;

import java.util.LinkedList;
import java.util.List;

public class KeyValueStyle extends StyleBase {
    private List<String> styleKeys = new LinkedList<String>();

    public KeyValueStyle(List<String> styleKeys, List<Object> items) {
        super(items);
        // Keeps the caller's list reference rather than a copy, replacing the list from the field
        // initializer. Later changes to that list therefore change this style's hash and equality.
        this.styleKeys = styleKeys;
    }

    @Override
    public String toString() {
        return "KeyValueStyle [styleKeys=" + styleKeys + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality follow List.equals on the keys, so key order matters and items are
        // ignored.
        result = prime * result + ((styleKeys == null) ? 0 : styleKeys.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        KeyValueStyle other = (KeyValueStyle) obj;
        if (styleKeys == null) {
            if (other.styleKeys != null) return false;
        } else if (!styleKeys.equals(other.styleKeys)) return false;
        return true;
    }
}
