/*
 * Stores categories from a server response: each top-level field of the response node is read as a
 * list of Category objects and inserted into the shared CategoriesDB. handleResponse returns null
 * once every field has been tried.
 */
package com.obsalia.startscreen;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.CategoriesDB;

import java.util.Iterator;
import java.util.List;

public class LoadCategoriesResponseHandler extends BaseResponseHandler {

  public LoadCategoriesResponseHandler(android.content.Context context) {
    super(context);
  }

  @Override
  public final Object handleResponse(APIResponse response) {
    return saveCategories(response);
  }

  private Void saveCategories(APIResponse response) {
    try {
      Iterator<String> iterator = response.node.fieldNames();

      while (iterator.hasNext()) {
        // Each field has its own try, so a field that fails to convert or insert is printed and
        // skipped while the remaining fields are still stored.
        try {
          String currentFieldName = iterator.next();
          TypeReference<List<Category>> listType = new TypeReference<List<Category>>() {};
          final List<Category> list = App.getObjectMapper()
                                         .convertValue(response.node.get(currentFieldName), listType);
          CategoriesDB.getInstance().insertCategories(list);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }
}
