/*
 * Event object carrying the FragmentFactory.Type of a fragment to start.
 */
package com.obsalia.infra.app.events;

import com.obsalia.infra.app.FragmentFactory;

public class FragmentStartEvent {

    public FragmentFactory.Type fragmentType;

    public FragmentStartEvent(FragmentFactory.Type type) {
        this.fragmentType = type;
    }
}
