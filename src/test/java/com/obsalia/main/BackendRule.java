package com.obsalia.main;

import org.junit.rules.ExternalResource;

/** Starts the backend stand-in on a free port for each test and points the app at it. */
public final class BackendRule extends ExternalResource {
    public backend.Backend server;

    @Override
    protected void before() {
        server = backend.Backend.start(0);
        SignedInApp.useBackend(server);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
