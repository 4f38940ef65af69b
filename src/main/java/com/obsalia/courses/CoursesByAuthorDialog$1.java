package com.obsalia.courses;

/**
 * Listener for the author's course request. It needs both the dialog and the activity that was
 * current when the request was made.
 */
class CoursesByAuthorDialog$1 extends com.obsalia.net.BaseResponseHandler.OnResponseListener {
    
    CoursesByAuthorDialog$1(com.obsalia.courses.CoursesByAuthorDialog dialog, com.obsalia.infra.app.BaseActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }
    
    @Override
    public final void onResult(Object result) {
        java.util.ArrayList list = (java.util.ArrayList) result;
        // Dismissed before the attachment check, so the progress dialog closes even when the
        // result is thrown away.
        this.activity.dismissProgressDialog();
        // No activity means the dialog is detached; the result is dropped without touching views.
        if (this.dialog.getActivity() == null) {
            return;
        }
        this.dialog.onCoursesLoaded(list);
    }
    
    @Override
    public final void onError(Exception e) {
        // On error the message replaces the list. The loading bar and the list are hidden only
        // while still bound.
        this.activity.dismissProgressDialog();
        if (this.dialog.getActivity() == null || this.dialog.emptyText == null) {
            return;
        }
        this.dialog.emptyText.setText(this.dialog.getString(2131165461));
        this.dialog.emptyText.setVisibility(0);
        if (this.dialog.loadingBar != null) {
            this.dialog.loadingBar.setVisibility(8);
        }
        if (this.dialog.listView != null) {
            this.dialog.listView.setVisibility(8);
        }
    }
    
    final com.obsalia.courses.CoursesByAuthorDialog dialog;
    final com.obsalia.infra.app.BaseActivity activity;
}
