/*
 * Sets the build type at compile time. This build is LDC.
 */
package com.obsalia;

public final class Constants {
    public static final Type type = Type.LDC;

    public enum Type {
        LDC, V2B, V2BJP, TV
    }

    private Constants() {
        // prevent instances
    }
}
