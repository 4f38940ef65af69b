/*
 * A style identified by a single style string, alongside the items held by StyleBase.
 */
package com.linkedin.xmsg.info;

import java.util.List;

public class CustomStyle extends StyleBase {
    private final String style;

    public CustomStyle(String style, List<Object> items) {
        super(items);
        this.style = style;
    }

    @Override
    public String toString() {
        return "CustomStyle [style=" + style + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality use only the style string, so two instances with the same string but
        // different items compare equal. A null string hashes to 0.
        result = prime * result + ((style == null) ? 0 : style.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CustomStyle other = (CustomStyle) obj;
        if (style == null) {
            if (other.style != null) return false;
        } else if (!style.equals(other.style)) return false;
        return true;
    }
}
