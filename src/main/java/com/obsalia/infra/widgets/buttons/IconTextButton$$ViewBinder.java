/*
 * Butter Knife binder for IconTextButton. bind finds the icon, separator and title views by id and
 * assigns them to the button's protected fields, and unbind sets those fields back to null.
 */
package com.obsalia.infra.widgets.buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class IconTextButton$$ViewBinder<T extends IconTextButton> implements ButterKnife.ViewBinder {

	@Override
	public final void bind(final ButterKnife.Finder finder, final Object target, final Object source) {
		// Get the reference of object that needs to be bind.
		IconTextButton view = (IconTextButton) target;
		view.iconView = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
		view.separator = finder.findRequiredView(source, R.id.separator, "field 'separator'");
		// The title id comes from the design support library's R class rather than the app's own
		// resources.
		view.titleView = (TextView) finder.findRequiredView(source, android.support.design.R.id.title,
				"field 'title'");
	}

	@Override
	public final void unbind(final Object target) {
		// Get the reference of the object.
		IconTextButton view = (IconTextButton) target;

		view.iconView = null;
		view.separator = null;
		view.titleView = null;
	}
}
