/*
 * Base holder whose constructor binds the subclass's annotated view fields from the given view.
 */
package com.obsalia.sections;

import android.view.View;

import butterknife.ButterKnife;

public abstract class SectionItemViewHolder {
	public SectionItemViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
