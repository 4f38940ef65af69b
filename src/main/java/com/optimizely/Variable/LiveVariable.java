/*
 * Empty generic class with no declared fields or methods.
 */
package com.optimizely.Variable;

public class LiveVariable<T> {
}
