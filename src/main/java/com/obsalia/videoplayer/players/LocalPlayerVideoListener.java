/*
 * Handles the result of a video load request for the local player. A non-null Video sets the
 * player's CC file path and prepares the video at the stored position. A null result or a load
 * error posts an ErrorEvent with code 2.
 */
package com.obsalia.videoplayer.players;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.infra.model.Video;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.videoplayer.VideoPlayerEvents;

import timber.log.Timber;

class LocalPlayerVideoListener extends BaseResponseHandler.OnResponseListener {

   final LocalPlayerHelper helper;
   final int position;

   LocalPlayerVideoListener(LocalPlayerHelper helper, int position) {
      this.helper = helper;
      this.position = position;
   }

   @Override public final void onResponse(@Nullable Object responseObject) {
      Video video = (Video) responseObject;
      if (video == null) {
         helper.postEvent(new VideoPlayerEvents.ErrorEvent(2));
      }
      else if (helper.getPlayer() != null) {
         helper.getPlayer().setCurrentCCFilePath(video.getCCFilePath());
         helper.getPlayer().prepareVideoAt(video, this.position);
      }
   }

   @Override public final void onError(@NonNull Exception e) {
      Timber.w(e, "error loading video");
      helper.postEvent(new VideoPlayerEvents.ErrorEvent(2));
   }
}
