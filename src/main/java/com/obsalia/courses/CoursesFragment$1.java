package com.obsalia.courses;

import android.view.View;

import com.obsalia.browse.BrowseEvents;

import de.greenrobot.event.EventBus;

// Asks for the filter menu to be opened when the filter bar is clicked.
class CoursesFragment$1 implements View.OnClickListener {
    final CoursesFragment fragment;

    CoursesFragment$1(CoursesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends a new open-filter-menu event on every click. Nothing from the view or the fragment is
     * passed with it.
     */
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new BrowseEvents.OpenFilterMenuEvent());
    }
}
