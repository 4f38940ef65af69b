/*
 * Something that owns a WebClient whose requests end with it (activities, fragments, services).
 */
package com.obsalia.net.core;

public interface WebClientContainer extends com.obsalia.infra.network.WebClientContainer {
}
