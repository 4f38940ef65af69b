/*
 * Declares an empty type, with no fields, constructors or methods.
 */
package com.linkedin.xmsg.info;

public class ArgumentPermutation {
}
