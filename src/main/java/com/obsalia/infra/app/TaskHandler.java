/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package com.obsalia.infra.app;

public interface TaskHandler {
}
