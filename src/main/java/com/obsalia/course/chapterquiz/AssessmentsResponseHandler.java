/*
 * Turns an API response into a list of Assessment objects. parseResponse hands off to
 * parseAssessments, which walks the top-level fields of the response's JSON root and stops at the
 * first field whose value has entries. That field is converted with the component's object mapper
 * only if its name is "Assessments", in any letter case. Any failure is logged and the method
 * returns the list as it stood, which is the initial empty list.
 */
package com.obsalia.course.chapterquiz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Assessment;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class AssessmentsResponseHandler extends BaseResponseHandler {

  public AssessmentsResponseHandler(@NonNull final Context context) {
    super(context);
  }

  @NonNull
  @Override
  public final Object parseResponse(@NonNull final APIResponse response) {
    return parseAssessments(response);
  }

  private ArrayList<Assessment> parseAssessments(@NonNull final APIResponse response) {
    ArrayList<Assessment> assessments = new ArrayList<>();
    try {
      for (Iterator<String> fieldNameIterator = response.root.fieldNames(); fieldNameIterator.hasNext(); ) {
        String fieldName = fieldNameIterator.next();
        // JsonNode.size() counts array elements or object fields and is 0 for scalars, so an empty
        // array, an empty object or a plain value is skipped and the loop goes on to the next
        // field.
        if (response.root.get(fieldName).size() > 0) {
          if (fieldName.equalsIgnoreCase("Assessments")) {
            try {
              assessments = getComponent().getObjectMapper().convertValue(response.root.get(fieldName), new TypeReference<List<Assessment>>() {
              });
            } catch (Exception e) {
              // This inner catch handles a malformed "Assessments" payload, so the method returns
              // the empty list instead of a partly converted one.
              Timber.e(e, "Error while parsing assessements");
            }
          }
          // only the first non-empty field is looked at
          break;
        }
      }
    } catch (Exception e) {
      // This outer catch covers failures while iterating the root, such as a null root, and also
      // falls back to the empty list.
      Timber.e(e, "Error while handling assessements response");
    }
    return assessments;
  }
}
