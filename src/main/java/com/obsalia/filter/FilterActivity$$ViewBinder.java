package com.obsalia.filter;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

/**
 * Looks up filter_menu and drawer_layout in the source and assigns them to the target. Unbind sets
 * both fields back to null.
 */
public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.filter_menu);
        target.filterMenu = (FilterMenu) ButterKnife.Finder.a(view);
        view = (View) finder.a(source, R.id.drawer_layout);
        target.drawerLayout = (DrawerLayout) ButterKnife.Finder.a(view);
    }

    @Override
    public void unbind(T target) {
        target.filterMenu = null;
        target.drawerLayout = null;
    }
}
