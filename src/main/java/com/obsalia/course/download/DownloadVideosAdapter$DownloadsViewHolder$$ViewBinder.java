/*
 * Fills a downloads row's view holder with the row's views and clears them again. bind looks up
 * the title as a required view and every other field as an optional one, and unbind nulls the same
 * six fields.
 */
package com.obsalia.course.download;

import android.support.design.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.progressbutton.ProgressButton;

public class DownloadVideosAdapter$DownloadsViewHolder$$ViewBinder<T extends DownloadVideosAdapter.DownloadsViewHolder> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        DownloadVideosAdapter.DownloadsViewHolder holder = (DownloadVideosAdapter.DownloadsViewHolder) target;
        // The title id comes from the support design library's R, unlike the app-root ids below.
        // Because the lookup is required, a row layout without it fails binding instead of leaving
        // the field null.
        holder.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        // Optional lookups leave the field null when the row lacks that view, so code reading
        // these fields must allow for null.
        holder.waiting = (TextView) finder.findOptionalView(source, com.obsalia.android.root.R.id.waiting);
        holder.downloadBtn = (ProgressButton) finder.findOptionalView(source, com.obsalia.android.root.R.id.download);
        // The separator is kept as a plain View with no cast, since only generic View calls are
        // made on it here.
        holder.separator = finder.findOptionalView(source, com.obsalia.android.root.R.id.separator);
        holder.deleteBtn = (ImageButton) finder.findOptionalView(source, com.obsalia.android.root.R.id.delete_button);
        holder.cancelBtn = (ImageButton) finder.findOptionalView(source, com.obsalia.android.root.R.id.cancel_button);
    }

    @Override
    public final void unbind(Object target) {
        DownloadVideosAdapter.DownloadsViewHolder holder = (DownloadVideosAdapter.DownloadsViewHolder) target;
        // Clearing all six fields drops the holder's references to the row's views once the row is
        // unbound.
        holder.title = null;
        holder.waiting = null;
        holder.downloadBtn = null;
        holder.separator = null;
        holder.deleteBtn = null;
        holder.cancelBtn = null;
    }
}
