package com.obsalia.courses;

/**
 * Type token carrying List<Course> so Jackson can see the element type at runtime, which erasure
 * would otherwise hide.
 */
class CoursesByAuthorDialog$CoursesByAuthorResponseHandler$1 extends com.fasterxml.jackson.core.type.TypeReference<java.util.List<com.obsalia.infra.model.Course>> {
    
    CoursesByAuthorDialog$CoursesByAuthorResponseHandler$1(com.obsalia.courses.CoursesByAuthorDialog$CoursesByAuthorResponseHandler handler) {
        super();
        this.handler = handler;
    }
    
    
    final com.obsalia.courses.CoursesByAuthorDialog$CoursesByAuthorResponseHandler handler;
}
