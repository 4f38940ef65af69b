package com.obsalia.course.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.widgets.buttons.IconButton;

/**
 * Fills the view fields of DownloadVideosActivity and attaches its click handlers. It must run
 * before onCreate touches any of these fields.
 */
public class DownloadVideosActivity$$ViewBinder<T extends DownloadVideosActivity> implements ButterKnife.ViewBinder {
   @Override
   public final void bind(ButterKnife.Finder finder, Object target, Object source) {
      DownloadVideosActivity activity = (DownloadVideosActivity) target;
      activity.mOfflineLabel = (TextView) finder.findRequiredView(source, R.id.offline, "field 'offline'");
      // offline_line is optional in the layout, which matches its @Nullable field; callers
      // null-check mOfflineLine.
      activity.mOfflineLine = finder.findOptionalView(source, R.id.offline_line);
      activity.mList = (BaseRecyclerView) finder.findRequiredView(source, R.id.list, "field 'list'");
      // Each button is stored in its field, and the same view gets the handler for that button.
      View view = finder.findRequiredView(source, R.id.download, "field 'downloadAll' and method 'askDownloadAllVideos'");
      activity.mDownloadAll = (IconButton) view;
      view.setOnClickListener(new DownloadVideosActivity$$ViewBinder$1(this, activity));
      view = finder.findRequiredView(source, R.id.pause_resume, "field 'pauseResumeAll' and method 'pauseResumeAllVideos'");
      activity.mPauseResumeAll = (IconButton) view;
      view.setOnClickListener(new DownloadVideosActivity$$ViewBinder$2(this, activity));
      view = finder.findRequiredView(source, R.id.cancel, "field 'cancelAll' and method 'askCancelAllVideos'");
      activity.mCancelAll = (IconButton) view;
      view.setOnClickListener(new DownloadVideosActivity$$ViewBinder$3(this, activity));
      view = finder.findRequiredView(source, R.id.delete, "field 'deleteAll' and method 'askDeleteAllVideos'");
      activity.mDeleteAll = (IconButton) view;
      view.setOnClickListener(new DownloadVideosActivity$$ViewBinder$4(this, activity));
      activity.mActionButtons = (LinearLayout) finder.findRequiredView(source, R.id.action_buttons,
            "field 'actionButtons'");
   }

   /**
    * After unbind every view field is null, so code that can still run later, such as
    * hideProgressDialog, has to check them.
    */
   @Override
   public final void unbind(Object target) {
      DownloadVideosActivity activity = (DownloadVideosActivity) target;
      activity.mOfflineLabel = null;
      activity.mOfflineLine = null;
      activity.mList = null;
      activity.mDownloadAll = null;
      activity.mPauseResumeAll = null;
      activity.mCancelAll = null;
      activity.mDeleteAll = null;
      activity.mActionButtons = null;
   }
}
