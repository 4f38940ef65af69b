/*
 * Wires a DownloadVideosActivity to its layout: bind looks up the offline label, the list, the
 * action-button row and four icon buttons in the source, stores them in the activity's fields and
 * attaches a debounced click listener to each button, while unbind clears those same fields. Two
 * listeners forward straight to activity methods. The cancel and delete listeners instead build a
 * yes/no confirmation dialog whose answer goes back to the activity. bind has to run before the
 * fields are read, and after unbind they are all null.
 */
package com.obsalia.course.download;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.widgets.buttons.IconButton;

public class DownloadVideosActivity$$ViewBinder<T extends DownloadVideosActivity> implements ButterKnife.ViewBinder {
   @Override
   public final void bind(ButterKnife.Finder finder, Object target, Object source) {
      DownloadVideosActivity activity = (DownloadVideosActivity) target;
      // findRequiredView fails with the quoted description when the id is absent, so the layout
      // must contain offline, list, download, pause_resume, cancel, delete and action_buttons.
      activity.mOfflineLabel = (TextView) finder.findRequiredView(source, R.id.offline, "field 'offline'");
      // offline_line is looked up as optional, so mOfflineLine stays null in a layout without that
      // view and code using it must check for null.
      activity.mOfflineLine = finder.findOptionalView(source, R.id.offline_line);
      activity.mList = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'list'");
      // One lookup serves both the field and its click listener, and the view variable is reused
      // for each of the four buttons that follow.
      View view = finder.findRequiredView(source, R.id.download, "field 'downloadAll' and method 'askDownloadAllVideos'");
      activity.mDownloadAll = (IconButton) view;
      view.setOnClickListener(new DownloadAllClickListener(this, activity));
      view = finder.findRequiredView(source, R.id.pause_resume, "field 'pauseResumeAll' and method 'pauseResumeAllVideos'");
      activity.mPauseResumeAll = (IconButton) view;
      view.setOnClickListener(new PauseResumeAllClickListener(this, activity));
      view = finder.findRequiredView(source, R.id.cancel, "field 'cancelAll' and method 'askCancelAllVideos'");
      activity.mCancelAll = (IconButton) view;
      view.setOnClickListener(new CancelAllClickListener(this, activity));
      view = finder.findRequiredView(source, R.id.delete, "field 'deleteAll' and method 'askDeleteAllVideos'");
      activity.mDeleteAll = (IconButton) view;
      view.setOnClickListener(new DeleteAllClickListener(this, activity));
      activity.mActionButtons = (LinearLayout) finder.findRequiredView(source, R.id.action_buttons,
            "field 'actionButtons'");
   }

   @Override
   public final void unbind(Object target) {
      DownloadVideosActivity activity = (DownloadVideosActivity) target;
      // Every field that bind assigns is cleared here, so the activity keeps no view references
      // after unbinding; mOpenedDialog is not reset.
      activity.mOfflineLabel = null;
      activity.mOfflineLine = null;
      activity.mList = null;
      activity.mDownloadAll = null;
      activity.mPauseResumeAll = null;
      activity.mCancelAll = null;
      activity.mDeleteAll = null;
      activity.mActionButtons = null;
   }

   /**
    * Sends a click on the download button to askDownloadAllVideos, with rapid repeated clicks
    * debounced by the base class.
    */
   static class DownloadAllClickListener extends DebouncingOnClickListener {
      final DownloadVideosActivity$$ViewBinder binder;
      final DownloadVideosActivity target;

      DownloadAllClickListener(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public final void doClick(View view) {
         this.target.askDownloadAllVideos();
      }
   }

   /**
    * Sends a click on the pause/resume button to pauseResumeAllVideos, which decides by itself
    * whether to pause or resume.
    */
   static class PauseResumeAllClickListener extends DebouncingOnClickListener {
      final DownloadVideosActivity$$ViewBinder binder;
      final DownloadVideosActivity target;

      PauseResumeAllClickListener(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
         this.binder = binder;
         this.target = target;
      }

      @Override
      public final void doClick(View view) {
         this.target.pauseResumeAllVideos();
      }
   }

   static class CancelAllClickListener extends DebouncingOnClickListener {
      final DownloadVideosActivity$$ViewBinder binder;
      final DownloadVideosActivity target;

      CancelAllClickListener(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
         this.binder = binder;
         this.target = target;
      }

      // asks for confirmation before cancelling all downloads of the course
      @Override
      public final void doClick(View view) {
         // The title, message and positive-button text come from string resources and reach the
         // dialog in a Bundle under the keys title, message and positiveTitle, which
         // YesNoDialog.newInstance receives.
         DownloadVideosActivity activity = this.target;
         FragmentManager fm = activity.getSupportFragmentManager();
         String title = activity.getString(R.string.cancel_all_videos_title);
         String message = activity.getString(R.string.cancel_all_videos_message);
         String positive = activity.getString(R.string.alert_dialog_ok);
         Bundle args = new Bundle();
         args.putString("title", title);
         args.putString("message", message);
         args.putString("positiveTitle", positive);
         // mOpenedDialog is set to the same string later used as the fragment tag, and this
         // happens before show, so the activity, registered as listener below, can tell which
         // confirmation it is answering.
         activity.mOpenedDialog = "cancel_all_dialog";
         YesNoDialog dialog = YesNoDialog.newInstance(args);
         dialog.setListener(activity);
         dialog.show(fm, "cancel_all_dialog");
      }
   }

   static class DeleteAllClickListener extends DebouncingOnClickListener {
      final DownloadVideosActivity$$ViewBinder binder;
      final DownloadVideosActivity target;

      DeleteAllClickListener(DownloadVideosActivity$$ViewBinder binder, DownloadVideosActivity target) {
         this.binder = binder;
         this.target = target;
      }

      // asks for confirmation before deleting all downloaded videos of the course
      @Override
      public final void doClick(View view) {
         DownloadVideosActivity activity = this.target;
         FragmentManager fm = activity.getSupportFragmentManager();
         String title = activity.getString(R.string.delete_all_videos_title);
         String message = activity.getString(R.string.delete_all_videos_message);
         // Unlike the cancel dialog, whose positive button uses the generic OK text, this dialog
         // labels it with the delete_videos string.
         String positive = activity.getString(R.string.delete_videos);
         Bundle args = new Bundle();
         args.putString("title", title);
         args.putString("message", message);
         args.putString("positiveTitle", positive);
         // The pairing is the same as in the cancel dialog: delete_all_dialog is both the value of
         // mOpenedDialog and the fragment tag.
         activity.mOpenedDialog = "delete_all_dialog";
         YesNoDialog dialog = YesNoDialog.newInstance(args);
         dialog.setListener(activity);
         dialog.show(fm, "delete_all_dialog");
      }
   }
}
