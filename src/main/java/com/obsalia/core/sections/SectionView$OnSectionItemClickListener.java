/*
 * Callback for a course tapped in a section, receiving a context and the tapped view.
 */
package com.obsalia.core.sections;

import android.content.Context;
import android.view.View;

import com.obsalia.model.Course;

public interface SectionView$OnSectionItemClickListener {
    
    public abstract void onSectionItemClick(Context context, View view, Course course);
}
