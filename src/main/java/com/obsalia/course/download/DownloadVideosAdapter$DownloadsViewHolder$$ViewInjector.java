package com.obsalia.course.download;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.progressbutton.ProgressButton;
import com.obsalia.R;

/**
 * Injects the views of a download row into the @InjectView fields of DownloadsViewHolder. Only the
 * title is required; the other views exist only in the video row layout.
 */
public class DownloadVideosAdapter$DownloadsViewHolder$$ViewInjector<T extends DownloadVideosAdapter.DownloadsViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.waiting = (TextView) finder.findOptionalView(source, R.id.waiting);
        target.downloadBtn = (ProgressButton) finder.findOptionalView(source, R.id.download);
        target.separator = finder.findOptionalView(source, R.id.separator);
        target.deleteBtn = (ImageButton) finder.findOptionalView(source, R.id.delete_button);
        target.cancelBtn = (ImageButton) finder.findOptionalView(source, R.id.cancel_button);
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.waiting = null;
        target.downloadBtn = null;
        target.separator = null;
        target.deleteBtn = null;
        target.cancelBtn = null;
    }
}
