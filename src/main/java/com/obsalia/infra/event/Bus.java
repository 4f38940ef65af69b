package com.obsalia.infra.event;

import android.support.annotation.NonNull;

import com.obsalia.infra.app.AbstractBaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import java.util.ArrayList;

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
        Timber.d("initEventbus", new Object[0]);
        EventBusBuilder builder = EventBus.b();
        // A fresh builder may have no list yet, so it is created before AbstractBaseActivity.class
        // is added to it.
        if (builder.h == null) {
            builder.h = new ArrayList<>();
        }
        builder.h.add(AbstractBaseActivity.class);
        eventBus = builder.a();
    }

    /**
     * The two-argument call is skipped whenever eventBus.a(object) returns true.
     */
    public final void register(Object object) {
        if (!eventBus.a(object)) {
            eventBus.a(object, false);
        }
    }

    /**
     * Same guard as register, but passes true as the second argument.
     */
    public final void registerSticky(Object object) {
        if (!eventBus.a(object)) {
            eventBus.a(object, true);
        }
    }

    /**
     * eventBus.b is called only when eventBus.a(object) returns true.
     */
    public final void unregister(Object object) {
        if (eventBus.a(object)) {
            eventBus.b(object);
        }
    }

    public final void post(@NonNull Object event) {
        eventBus.c(event);
    }

    public final void postSticky(@NonNull Object event) {
        EventBus bus = eventBus;
        // keep the event as the latest sticky one of its class, then deliver it
        synchronized (bus.c) {
            bus.c.put(event.getClass(), event);
        }
        // Delivery happens after the lock is released, so handlers never run inside the
        // synchronized block.
        bus.c(event);
    }

    public final boolean hasStickyEvent(Object object) {
        return eventBus.d(object);
    }
}
