/*
 * Binds the optional filter menu and drawer layout views found in the source to the activity's
 * fields, casting each to its field type, and sets both fields back to null on unbind.
 */
package com.obsalia.filter;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.filter_menu);
        target.filterMenu = (FilterMenu) view;
        view = finder.findOptionalView(source, R.id.drawer_layout);
        target.drawerLayout = (DrawerLayout) view;
    }

    @Override
    public void unbind(T target) {
        target.filterMenu = null;
        target.drawerLayout = null;
    }
}
