/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.obsalia.infra.widgets;

public interface LoadMoreIndicatorShowHandler {

}
