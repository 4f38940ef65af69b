/*
 * Fills a DownloadedViewHolder's annotated fields with the matching views of a downloaded-course
 * row. ButterKnife uses it when the holder's constructor calls ButterKnife.inject, and its reset
 * clears those fields again.
 */
package com.obsalia.courses.downloaded;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.progressbutton.ProgressButton;
import com.obsalia.R;
import com.obsalia.infra.widgets.LoadingIndicator;
import com.obsalia.infra.widgets.images.CourseImage;

public class DownloadedCoursesAdapter$DownloadedViewHolder$$ViewInjector<T extends DownloadedCoursesAdapter.DownloadedViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The container, image and title views are required: if one of these ids is missing from
        // the row, the finder fails and reports the given field description.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (CourseImage) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        // Optional views come back as null when missing. The adapter's bind code uses all four
        // without null checks, so the row layout has to contain them.
        view = finder.findOptionalView(source, R.id.progressDownload);
        target.downloadProgress = (ProgressButton) view;
        view = finder.findOptionalView(source, R.id.downloadInfo);
        target.downloadInfo = (TextView) view;
        view = finder.findOptionalView(source, R.id.downloadStatus);
        target.downloadStatus = (ImageButton) view;
        view = finder.findOptionalView(source, R.id.downloadProcessing);
        target.downloadProcessing = (LoadingIndicator) view;

    }

    @Override
    public void reset(T target) {
        // Clears all seven fields that inject sets, so the holder drops its references to the
        // row's views.
        target.container = null;
        target.image = null;
        target.title = null;
        target.downloadProgress = null;
        target.downloadInfo = null;
        target.downloadStatus = null;
        target.downloadProcessing = null;
    }
}
