/*
 * Carries an answer check from JSON: whether the answer was correct, the correct option and a
 * reference video. getSuccess is true only for a Status of "ok" in any case, and false when it is
 * null.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class AssessmentValidationStatus {
    public String Status;
    public boolean IsCorrectAnswer;
    public Option CorrectAnswer;
    public ReferenceVideo ReferenceVideo;
    public boolean getSuccess() {
        return (Status != null && Status.equalsIgnoreCase("ok"));
    }
}
