/*
 * One way a placeholder is used: a format type, an optional sub format type, an optional style,
 * and the value class that Placeholder.resolveValueClass reduces over.
 */
package com.linkedin.xmsg.info;

import com.linkedin.xmsg.ValueClassConfig;
import com.linkedin.xmsg.def.FormatType;

public class TypeVariation {
    private final FormatType formatType;
    private final FormatType subFormatType;
    private final Style style;
    public final Class<?> valueClass;
    /**
     * Built straight from a class: format type object, with no sub type and no style.
     */
    public TypeVariation(Class<?> typeClass) {
        this.formatType = FormatType.object;
        this.subFormatType = null;
        this.style = null;
        this.valueClass = typeClass;
    }
    public TypeVariation(String type, Style style) {
        // Resolves the name through FormatType.fromName with object as the fallback. The value
        // class is resolved separately through ValueClassConfig from the same name.
        this.formatType = FormatType.fromName(type, FormatType.object);
        this.subFormatType = null;
        this.style = style;
        this.valueClass = ValueClassConfig.getValueClass(type);
    }
    public TypeVariation(String type, String subType, Style style) {
        this.formatType = FormatType.fromName(type, FormatType.object);
        // The sub type falls back to text, and it does not affect valueClass, which comes from the
        // main type only.
        this.subFormatType = FormatType.fromName(subType, FormatType.text);
        this.style = style;
        this.valueClass = ValueClassConfig.getValueClass(type);
    }


    @Override
    public String toString() {
        return "TypeVariation [type=" + formatType + ", style=" + style + ", valueClass=" + valueClass.getCanonicalName() + "]";
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality use only style and formatType. Variations that differ just in sub type
        // or value class therefore compare equal, including inside Placeholder's list equality.
        result = prime * result + ((style == null) ? 0 : style.hashCode());
        result = prime * result + ((formatType == null) ? 0 : formatType.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        TypeVariation other = (TypeVariation) obj;
        if (style == null) {
            if (other.style != null) return false;
        } else if (!style.equals(other.style)) return false;
        if (formatType == null) {
            if (other.formatType != null) return false;
        } else if (!formatType.equals(other.formatType)) return false;
        return true;
    }
}
