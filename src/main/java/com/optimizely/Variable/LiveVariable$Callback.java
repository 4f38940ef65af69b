/*
 * Empty generic callback interface; it declares no methods.
 */
package com.optimizely.Variable;

public interface LiveVariable$Callback<T> {
}
