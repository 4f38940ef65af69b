/*
 * Binds the dialog's recyclerView field to the required view with id list in the source, and on
 * unbind sets it back to null so the dialog no longer holds that view.
 */
package com.obsalia.support;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class SupportDialog$$ViewBinder<T extends SupportDialog> implements ButterKnife.ViewBinder
{
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        ((SupportDialog)target).recyclerView = (BaseRecyclerView)finder.findRequiredView(source, R.id.list, "field 'list'");
    }

    @Override
    public final void unbind(Object target)
    {
        ((SupportDialog)target).recyclerView = null;
    }
}
