package com.obsalia.infra.event;

import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Built by injection as a singleton, so every register, post and sticky call in the app goes
 * through this one wrapped eventBus.
 */
@Singleton
public class Bus {
    public EventBus eventBus;

    @Inject
    public Bus() {
        Timber.d("initEventbus");
        // The app's one bus is the default one, which the players and services post to directly.
        eventBus = EventBus.getDefault();
    }

    /**
     * The two-argument call is skipped whenever eventBus.isRegistered(object) returns true.
     */
    public final void register(Object object) {
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }

    /**
     * Same guard as register, but passes true as the second argument.
     */
    public final void registerSticky(Object object) {
        if (!eventBus.isRegistered(object)) {
            eventBus.registerSticky(object);
        }
    }

    /**
     * eventBus.unregister is called only when eventBus.isRegistered(object) returns true.
     */
    public final void unregister(Object object) {
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }

    public final void post(@NonNull Object event) {
        eventBus.post(event);
    }

    public final void postSticky(@NonNull Object event) {
        EventBus bus = eventBus;
        // keep the event as the latest sticky one of its class, then deliver it
        // Delivery happens after the lock is released, so handlers never run inside the
        // synchronized block.
        bus.postSticky(event);
    }

    public final boolean removeStickyEvent(Object object) {
        return eventBus.removeStickyEvent(object);
    }
}
