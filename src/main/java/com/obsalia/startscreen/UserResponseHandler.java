/*
 * Converts the user response into a User, caches its JSON in settings under cached_user and
 * records the sync time that StartScreenActivity compares against its 15-minute window.
 */
package com.obsalia.startscreen;

import android.content.SharedPreferences;

import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.User;
import com.obsalia.infra.network.BaseResponseHandler;

public class UserResponseHandler extends BaseResponseHandler {

  public UserResponseHandler(android.content.Context context) {
    super(context);
  }

  @Override
  public final Object handleResponse(APIResponse response) {
    return saveUser(response);
  }

  private static User saveUser(APIResponse response) {
    User user = null;

    // On a conversion error, the cache and sync time stay untouched and null is returned, which
    // the caller treats as a failed user check.
    try {
      user = App.getObjectMapper()
                .convertValue(response.node, User.class);

      SharedPreferences.Editor editor = Settings.get().settingsPreferences.edit();
      editor.putString("cached_user", user.toJson(App.getInstance()));
      editor.commit();

      Settings.get()
              .setLastUserSyncTime(System.currentTimeMillis());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }

    return user;
  }
}
