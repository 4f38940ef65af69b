package com.obsalia.main;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it. Afterwards
 * the next test gets a new default EventBus: the screens a test leaves open stay registered on it,
 * and their players would take the next test's playback events.
 */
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
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
