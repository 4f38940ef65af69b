/*
 * Handles the user cultures response: the Cultures array is converted to a raw ArrayList and
 * stored in Library as the user's cultures. The handler returns null on success and on failure; an
 * IllegalArgumentException from conversion is printed and setUserCultures is skipped.
 */
package com.obsalia.startscreen;

import com.obsalia.App;
import com.obsalia.Library;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;

public class UserCulturesResponseHandler extends BaseResponseHandler {

  public UserCulturesResponseHandler(android.content.Context context) {
    super(context);
  }

  @Override
  public final Object handleResponse(APIResponse response) {
    return saveCultures(response);
  }

  private static Void saveCultures(APIResponse response) {
    try {
      final ArrayList defaultCultures = App.getObjectMapper()
                                           .convertValue(response.node.get("Cultures"), ArrayList.class);

      Library.getInstance()
             .setUserCultures(defaultCultures);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return null;
  }
}
