/*
 * Declares no members; implementing it only gives a class this type.
 */
package com.obsalia.core;

public interface TaskHandler {
}
