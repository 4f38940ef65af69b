/*
 * Turns a validate-answer API response into an AssessmentValidationStatus. handleResponse only
 * delegates to parseValidationStatus, which starts from a default-constructed status. When the
 * response or its JSON root is null, it logs a warning and returns that status; otherwise it
 * converts the root with the app's Jackson ObjectMapper.
 */
package com.obsalia.course.chapterquiz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.AssessmentValidationStatus;
import com.obsalia.infra.network.BaseResponseHandler;

import timber.log.Timber;

public class ValidateAnswerResponseHandler extends BaseResponseHandler {

    public ValidateAnswerResponseHandler(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public final Object handleResponse(@Nullable APIResponse response) {
        return parseValidationStatus(response);
    }

    @Nullable
    private AssessmentValidationStatus parseValidationStatus(@Nullable APIResponse response) {

        AssessmentValidationStatus assessmentValidationStatus = new AssessmentValidationStatus();

        if (response == null) {
            Timber.w("ValidateAnswerResponseHandler: response is null");
            return assessmentValidationStatus;
        }

        JsonNode jsonNode = response.root;
        if (jsonNode == null) {
            Timber.w("ValidateAnswerResponseHandler: json node is null");
            return assessmentValidationStatus;
        }

        try {
            // If conversion throws IllegalArgumentException, the stack trace is printed and the
            // default status is returned, so callers get a status object instead of an exception.
            assessmentValidationStatus = getAppComponent().getObjectMapper().convertValue(jsonNode, AssessmentValidationStatus.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return assessmentValidationStatus;
    }
}
