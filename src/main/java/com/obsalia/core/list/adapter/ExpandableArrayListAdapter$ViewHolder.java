/*
 * Empty holder class whose only constructor is private, so nothing outside it can create one.
 */
package com.obsalia.core.list.adapter;

class ExpandableArrayListAdapter$ViewHolder {

    private ExpandableArrayListAdapter$ViewHolder() {
    }
}
