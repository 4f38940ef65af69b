package com.obsalia.infra.app.tasks;

import android.support.annotation.NonNull;

import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.storage.CourseDB;

/**
 * This task makes it easier to write methods that require a reference to a CourseDB.
 */

public class CourseTask<T, F> extends CustomTask<T, Void, F> {
    public final CourseDB courseDb;

    public CourseTask(CourseDB courseDb) {
        this.courseDb = courseDb;
    }

    public CourseTask(@NonNull BaseActivity activity, CourseDB courseDb) {
        super(activity);
        this.courseDb = courseDb;
    }

    public CourseTask(@NonNull BaseFragment fragment, CourseDB courseDb) {
        super(fragment);
        this.courseDb = courseDb;
    }
}
