/*
 * Holds the views of one course tile, which ButterKnife binds in the super constructor, and
 * enlarges the playlist button's touch area when the layout has that button.
 */
package com.obsalia.sections;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.images.CourseImage;

public class CourseViewHolder extends SectionItemViewHolder {
	@Optional @InjectView public View itemRoot;
	@Optional @InjectView public CourseImage image;
	@Optional @InjectView public ImageView overlay;
	@InjectView public TextView title;
	@Optional @InjectView public TextView subtitle;
	@Optional @InjectView public ImageButton playlist;
	@Optional @InjectView public TextView author;
	
	public CourseViewHolder(View view) {
		super(view);
		
		// The fields are already bound by super(view), so playlist is null only when the layout
		// lacks that view.
		if (playlist != null) {
			Context context = view.getContext();
			// Each side's extra touch margin comes from its own dimension resource, converted to
			// whole pixels by getDimensionPixelSize.
			int left = context.getResources().getDimensionPixelSize(2131361969);
			int top = context.getResources().getDimensionPixelSize(2131361970);
			int right = context.getResources().getDimensionPixelSize(2131361971);
			int bottom = context.getResources().getDimensionPixelSize(2131361968);
			Utilities.expandTouchArea(playlist, left, top, right, bottom);
		}
	}
}
