package com.obsalia.course.download;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.dialogs.YesNoDialog;

/**
 * Click handler for the cancel button; it builds the dialog itself. The tag literal must match
 * TAG_CANCEL_FULL_COURSE_DIALOG, or onYes ignores the confirmation.
 */
class DownloadVideosActivity$$ViewBinder$3 extends DebouncingOnClickListener {
   final DownloadVideosActivity$$ViewBinder this$0;
   final DownloadVideosActivity val$target;

   DownloadVideosActivity$$ViewBinder$3(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
      this.this$0 = binder;
      this.val$target = target;
   }

   // asks for confirmation before cancelling all downloads of the course
   @Override
   public final void doClick(View view) {
      DownloadVideosActivity activity = this.val$target;
      FragmentManager fm = activity.getSupportFragmentManager();
      String title = activity.getString(R.string.cancel_all_videos_title);
      String message = activity.getString(R.string.cancel_all_videos_message);
      String positive = activity.getString(R.string.alert_dialog_ok);
      Bundle args = new Bundle();
      args.putString("title", title);
      args.putString("message", message);
      args.putString("positiveTitle", positive);
      // Set before show so onYes can tell which dialog was confirmed.
      activity.mOpenedDialog = "cancel_all_dialog";
      YesNoDialog dialog = YesNoDialog.newInstance(args);
      dialog.setListener(activity);
      dialog.show(fm, "cancel_all_dialog");
   }
}
