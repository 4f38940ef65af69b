/*
 * Butter Knife binder for IconButton. bind looks up the text, image and container views by id in
 * source and stores them in the button's package-private fields, and unbind sets the same fields
 * back to null.
 */
package com.obsalia.infra.widgets.buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class IconButton$$ViewBinder<T extends IconButton> implements ButterKnife.ViewBinder {

	@Override
	public final void bind(final ButterKnife.Finder finder, final Object target, final Object source) {
		// Get the reference of object that needs to be bind.
		IconButton view = (IconButton) target;
		// findRequiredView fails with the given description when the id is missing, instead of
		// leaving the field null.
		view.textView = (TextView) finder.findRequiredView(source, R.id.icon_button_text, "field 'textView'");
		view.iconView = (ImageView) finder.findRequiredView(source, R.id.icon_button_image, "field 'icon'");
		view.container = finder.findRequiredView(source, R.id.icon_button_container, "field 'container'");
	}

	@Override
	public final void unbind(final Object target) {
		// Get the reference of the object.
		IconButton view = (IconButton) target;

		view.textView = null;
		view.iconView = null;
		view.container = null;
	}
}
