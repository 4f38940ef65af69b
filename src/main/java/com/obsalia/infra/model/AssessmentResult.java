/*
 * Carries a status and per-question results from JSON. getSuccess is true only when Status equals
 * "ok" in any letter case, such as "OK", and false when Status is null.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class AssessmentResult {
    public String Status;
    public ArrayList<Question> QuestionResults;

    public boolean getSuccess() {
        return (Status != null && Status.equalsIgnoreCase("ok"));
    }
}
