package com.obsalia.infra.event;

import dagger.internal.Factory;

/**
 * create() always returns the one shared factory, and each get() call builds a new Bus.
 */
public final class Bus_Factory implements Factory {
    private static final Bus_Factory instance = new Bus_Factory();

    @Override
    public final Object get() {
        return new Bus();
    }

    public static Factory<Bus> create() {
        return instance;
    }
}
