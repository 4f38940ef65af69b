package com.obsalia.startscreen;

import android.content.SharedPreferences;

import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.api.APIResponse;
import com.obsalia.model.User;
import com.obsalia.net.BaseResponseHandler;

public class UserResponseHandler extends BaseResponseHandler {

  @Override
  public final Object handleResponse(APIResponse response) {
    return saveUser(response);
  }

  /**
   * Caches the user and the sync time that prepareTasks checks against its 15-minute window. On
   * conversion failure it returns null, which the caller treats as a failed user check.
   */
  private static User saveUser(APIResponse response) {
    User user = null;

    try {
      user = App.getObjectMapper()
                .convertValue(response.node, User.class);

      SharedPreferences.Editor editor = Settings.get().preferences.edit();
      editor.putString("cached_user", user.toJson());
      editor.commit();

      Settings.get()
              .setLastUserSyncTime(System.currentTimeMillis());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }

    return user;
  }
}
