/*
 * Holds no members; the private constructor only prevents instances.
 */
package com.obsalia.infra.utilities;

public final class FontIconHelper {
    private FontIconHelper() {}

}
