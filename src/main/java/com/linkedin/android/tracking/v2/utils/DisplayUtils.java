/*
 * Declares an empty utility class with no fields or methods.
 */
package com.linkedin.android.tracking.v2.utils;

public class DisplayUtils
{
}
