/*
 * Fills the support list view holder's title and subtitle text views from the required views in
 * the row source, and nulls both on unbind. Binding and unbinding each cast the target to the
 * holder type first.
 */
package com.obsalia.support;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SupportDialog$SupportAdapter$SupportViewHolder$$ViewBinder<T extends SupportDialog.SupportAdapter.SupportViewHolder> implements ButterKnife.ViewBinder
{
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        SupportDialog.SupportAdapter.SupportViewHolder holder = (SupportDialog.SupportAdapter.SupportViewHolder)target;
        // The title id comes from the support design library's R class, while the subtitle id on
        // the next line comes from the app's own R class.
        holder.title = (TextView)finder.findRequiredView(source, R.id.title, "field 'title'");
        holder.subtitle = (TextView)finder.findRequiredView(source, com.obsalia.android.root.R.id.subtitle, "field 'subtitle'");
    }

    @Override
    public final void unbind(Object target)
    {
        SupportDialog.SupportAdapter.SupportViewHolder holder = (SupportDialog.SupportAdapter.SupportViewHolder)target;
        holder.title = null;
        holder.subtitle = null;
    }
}
