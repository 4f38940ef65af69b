/*
 * Declares an empty public class with no fields or methods.
 */
package com.obsalia.v2b;

public class V2BPersona {
}
