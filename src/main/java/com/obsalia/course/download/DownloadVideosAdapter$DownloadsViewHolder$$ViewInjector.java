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
        target.title = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.title, "field 'title'"));
        target.waiting = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.waiting));
        target.downloadBtn = (ProgressButton) ButterKnife.Finder.a((View) finder.a(source, R.id.download));
        target.separator = (View) finder.a(source, R.id.separator);
        target.deleteBtn = (ImageButton) ButterKnife.Finder.a((View) finder.a(source, R.id.delete_button));
        target.cancelBtn = (ImageButton) ButterKnife.Finder.a((View) finder.a(source, R.id.cancel_button));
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
