package com.obsalia.core;

public enum FragmentFactory$Type {
    /**
     * Never built directly; FragmentFactory.resolveType replaces it with a concrete type.
     */
    START,          // internal
    DASHBOARD,
    COURSES,
    PLAYLISTS,
    ASSIGNMENTS,

    DOWNLOADED_COURSES,
    OFFLINE,
    HISTORY,
    RECOMMENDED,
    BROWSE_LIST_DETAIL,
    BROWSE_SUBJECTS,
    BOUGHT_COURSES,
    BOOKMARKED_COURSES,

    DISCOVER,
    DISCOVER_NEW_COURSES,
    DISCOVER_PHONE,
    DISCOVER_POPULAR,
    DISCOVER_TIPS,
    DISCOVER_DOCUMENTARIES,
    DISCOVER_SUBTOPICS,
    DISCOVER_SOFTWARE,

    // onboarding
    ONBOARDING
}
