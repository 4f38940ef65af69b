package com.obsalia.menu;

/**
 * MAIN_MENU restores saved state; FILTER_MENU and DISCOVER_MENU toggle instead.
 */
public enum BaseMenu$Type {
        MAIN_MENU,
        FILTER_MENU,
        DISCOVER_MENU,
}
