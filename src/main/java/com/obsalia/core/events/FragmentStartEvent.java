/*
 * Carries the type of fragment that has started, in one public field the constructor sets.
 */
package com.obsalia.core.events;

import com.obsalia.core.FragmentFactory;

/**
 * Sent when a fragment starts
 */
public class FragmentStartEvent {

    public FragmentFactory.Type fragmentType;

    public FragmentStartEvent(FragmentFactory.Type fragmentType) {
        this.fragmentType = fragmentType;
    }

}
