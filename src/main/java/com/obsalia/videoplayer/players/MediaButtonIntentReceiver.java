/*
 * Routes media button and audio-becoming-noisy broadcasts to whichever playback is active. A
 * connected VideoCastManager takes precedence, so the cast target is chosen. Otherwise the audio
 * player service is used only when the session marks it running, and with neither the broadcast is
 * ignored. When casting, play, pause and toggle go straight to the cast manager and any cast
 * exception is logged; otherwise they become service start intents with an action string. Next,
 * previous and noisy always go to the chosen service through startService.
 */
package com.obsalia.videoplayer.players;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.obsalia.App;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerService;
import com.obsalia.videoplayer.players.chromecast.ChromecastService;

import hugo.weaving.DebugLog;

import timber.log.Timber;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

   @DebugLog
   @Override public void onReceive(Context context, Intent incomingIntent) {
      String action = incomingIntent.getAction();
      if (action != null) {
         // The cast manager and session come from the app-wide component, so the choice reflects
         // their state at the moment the broadcast arrives.
         AppComponent appComponent = App.getApp(context).appComponent;
         VideoCastManager castManager = appComponent.getVideoCastManager();
         Class<?> mediaServiceTarget = null;

         // Checked before the audio service flag, so while a cast device is connected, commands
         // never reach the audio service even if it is running.
         if (castManager.isConnected()) {
            mediaServiceTarget = ChromecastService.class;
         }
         else if (appComponent.getSession().audioServiceRunning) {
            mediaServiceTarget = AudioPlayerService.class;
         }

         if (mediaServiceTarget != null) {
            switch (action) {
               case Intent.ACTION_MEDIA_BUTTON:
                  KeyEvent event = incomingIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                  // Only key-down events act, and the key-up broadcast for the same press falls
                  // through, so each press triggers one command.
                  if (event.getAction() == KeyEvent.ACTION_DOWN) {
                     switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                           // Comparing the class object tells which target was chosen above. The
                           // cast manager call is made directly, and a failure is only logged.
                           if (mediaServiceTarget.equals(ChromecastService.class)) {
                              try {
                                 castManager.play();
                              } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                                 Timber.w(e, "Error on cast manager play.");
                              }
                           }
                           else {
                              context.startService(new Intent(context, mediaServiceTarget)
                                      .setAction("com.obsalia.android.remoteplayer.play"));
                           }
                           break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                           if (mediaServiceTarget.equals(ChromecastService.class)) {
                              try {
                                 castManager.pause();
                              } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                                 Timber.w(e, "Error on cast manger pause.");
                              }
                           }
                           else {
                              context.startService(new Intent(context, mediaServiceTarget)
                                      .setAction("com.obsalia.android.remoteplayer.pause"));
                           }
                           break;
                        // Headset hook and play/pause share the toggle path, so a single headset
                        // button press toggles playback.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                           if (mediaServiceTarget.equals(ChromecastService.class)) {
                              Timber.d("Toggling playback via CastManager", new Object[0]);
                              try {
                                 castManager.togglePlayback();
                              } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
                                 Timber.w(e, "Error on cast manager toggle playback.");
                              }
                           }
                           else {
                              Timber.d("Toggling playback via NotificationService", new Object[0]);
                              context.startService(new Intent(context, mediaServiceTarget)
                                      .setAction("com.obsalia.android.remoteplayer.toggle"));
                           }
                           break;
                        // Next and previous are sent to the service even when casting, so
                        // ChromecastService handles them rather than the cast manager.
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                           context.startService(new Intent(context, mediaServiceTarget).setAction("com.obsalia.android.remoteplayer.next"));
                           break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                           context.startService(new Intent(context, mediaServiceTarget)
                                   .setAction("com.obsalia.android.remoteplayer.previous"));
                           break;
                     }
                  }
                  break;
               // The noisy broadcast is forwarded with AudioManager's own action string as the
               // service action, so the target service sees the same action, for example when
               // headphones are unplugged.
               case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                  context.startService(new Intent(context, mediaServiceTarget)
                          .setAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                  break;
            }
         }
      }
   }

}
