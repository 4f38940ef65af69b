/*
 * A value object pairing a sample value with its format type and sub format type, with
 * field-by-field equality and hashing.
 */
package com.linkedin.xmsg.info;

import com.linkedin.xmsg.def.FormatType;

public class Sample {
    private FormatType formatType;
    private FormatType subFormatType;
    /**
     * Package-private; the sample comparator in Placeholder reads it directly.
     */
    Object value;
    @Override
    public String toString() {
        return "Sample [formatType=" + formatType + ", subFormatType="
                + subFormatType + ", value=" + value + "]";
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((formatType == null) ? 0 : formatType.hashCode());
        result = prime * result
                + ((subFormatType == null) ? 0 : subFormatType.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Sample other = (Sample) obj;
        // Format types are compared by identity, while value uses equals, with null matching only
        // null. hashCode uses the same three fields, so it stays consistent with equals.
        if (formatType != other.formatType)
            return false;
        if (subFormatType != other.subFormatType)
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

}
