/*
 * Declares an empty class with no fields or methods.
 */
package com.obsalia.utilities;

public class FontIconHelper {
}
