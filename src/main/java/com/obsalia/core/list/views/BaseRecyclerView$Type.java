/*
 * Layout kinds for setup; CUSTOM has no case there, so setup leaves the layout manager as is.
 */
package com.obsalia.core.list.views;

public enum BaseRecyclerView$Type {
        GRID, LINEAR, STAGGERED, LINEAR_WRAP, CUSTOM
    }
