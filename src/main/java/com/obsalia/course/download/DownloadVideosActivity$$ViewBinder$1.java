package com.obsalia.course.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the download button. The debouncing base drops rapid repeat taps and then
 * calls askDownloadAllVideos.
 */
class DownloadVideosActivity$$ViewBinder$1 extends DebouncingOnClickListener {
   final DownloadVideosActivity$$ViewBinder this$0;
   final DownloadVideosActivity val$target;

   DownloadVideosActivity$$ViewBinder$1(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
      this.this$0 = binder;
      this.val$target = target;
   }

   @Override
   public final void doClick(View view) {
      this.val$target.askDownloadAllVideos();
   }
}
