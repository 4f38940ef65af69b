package com.obsalia.courses;

/**
 * Turns the raw response node into the author's course list handed to the listener.
 */
public class CoursesByAuthorDialog$CoursesByAuthorResponseHandler extends com.obsalia.net.BaseResponseHandler {
    final com.obsalia.courses.CoursesByAuthorDialog dialog;
    
    public CoursesByAuthorDialog$CoursesByAuthorResponseHandler(com.obsalia.courses.CoursesByAuthorDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final java.util.ArrayList<com.obsalia.infra.model.Course> handleResponse(com.obsalia.infra.api.APIResponse response) {
        return this.parseCourses(response);
    }
    
    /**
     * Returns null when the node cannot be converted. convertValue's IllegalArgumentException is
     * printed and not thrown, so listeners must accept a null list.
     */
    private java.util.ArrayList<com.obsalia.infra.model.Course> parseCourses(com.obsalia.infra.api.APIResponse response) {
        java.util.ArrayList<com.obsalia.infra.model.Course> updatedCourses = null;
        try {
            com.fasterxml.jackson.databind.ObjectMapper mapper = com.obsalia.App.getObjectMapper();
            // Jackson builds an ArrayList for a List target, which the cast relies on.
            updatedCourses = (java.util.ArrayList<com.obsalia.infra.model.Course>)mapper.convertValue(response.node, new CoursesByAuthorDialog$CoursesByAuthorResponseHandler$1(this));
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        return updatedCourses;
    }
}
