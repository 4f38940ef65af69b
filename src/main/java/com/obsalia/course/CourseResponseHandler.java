/*
 * Turns a course API response into a Course, stores it in the local course database, and reports
 * either a loaded course or a failure to a listener that is held weakly. handleResponse maps and
 * caches the response through cacheCourse. The inner responseListener is installed as the base
 * handler's listener and receives the success and error callbacks. When the result is null or an
 * error arrives, it falls back to GetCourseFromDBTask keyed by courseId. While online, a
 * suggestions-header entry pointing back at the course is added to its entries before delivery,
 * and the listener reference is cleared after notifying.
 */
package com.obsalia.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.Session;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.storage.CourseDB;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * The listener must also be an Android Context, because the constructor casts it to one. It must
 * also be a BaseActivity, because both database fallbacks cast it to that type.
 */
public class CourseResponseHandler extends BaseResponseHandler
{
    /**
     * onCourseLoaded receives a course from the network or from the database. onCourseLoadFailed
     * is called only when the database fallback also returns no course.
     */
    public interface OnCourseDetailResponseListener
    {
        void onCourseLoaded(Course course);

        void onCourseLoadFailed();
    }

    /**
     * Weak reference to the listener that is called back once the course has been loaded.
     */
    final WeakReference<OnCourseDetailResponseListener> listenerRef;
    /**
     * Passed to GetCourseFromDBTask when the network gives no course or fails. It is not compared
     * with the ID of a course that does arrive.
     */
    final int courseId;

    /**
     * Each path that notifies the outer listener clears listenerRef right after. A later onSuccess
     * or onError then only logs.
     */
    private final OnResponseListener<Course> responseListener = new OnResponseListener<Course>()
    {
        @Override
        public final void onSuccess(@Nullable Course course)
        {
            // A collected or already cleared listener means the caller is gone or was already
            // notified, so the result is only logged.
            if ( listenerRef.get() == null )
            {
                Timber.e( "OnResponseListener.onSuccess: No course load listener provided" );
            }
            else if ( course == null )
            {
                if ( listenerRef.get() == null )
                {
                    throw new IllegalStateException( "No course load listener provided" );
                }
                // An empty response falls back to the stored copy of courseId. A listener that is
                // not a BaseActivity fails this cast with ClassCastException.
                GetCourseFromDBTask task = new GetCourseFromDBTask(( BaseActivity )listenerRef.get());
                task.setListener( new OnTaskChangeListener<Course>()
                {
                    @Override
                    public final void onTaskStart() {}

                    @Override
                    public final void onTaskComplete( @Nullable Course result )
                    {
                        // Checked again because the activity may have been collected while the
                        // database task ran.
                        if ( listenerRef.get() == null )
                        {
                            Timber.e( "OnResponseListener.onTaskPostExecute: No course load listener provided" );
                        }
                        else
                        {
                            if ( result == null )
                            {
                                listenerRef.get().onCourseLoadFailed();
                            }
                            else
                            {
                                // The header entry refers back to its own course through
                                // entry.course. When the session is offline, the entries are
                                // delivered unchanged.
                                if ( ! Session.get().offline )
                                {
                                    // Adds an entry of type 4 for the course itself
                                    CourseEntry entry =  new CourseEntry();
                                    entry.course = result;
                                    entry.Type = CourseEntry.TYPE_SUGGESTIONS_HEADER;
                                    result.getEntries().add( entry );
                                }

                                listenerRef.get().onCourseLoaded( result );
                            }

                            // Cleared after either outcome, so any later callback on this handler
                            // only logs.
                            listenerRef.clear();
                        }
                    }
                } );
                task.execute( courseId );
            }
            else
            {
                // A course came back from the network, so no database lookup is needed and the
                // course is delivered directly.
                if ( ! Session.get().offline )
                {
                    // Adds an entry of type 4 for the course itself
                    CourseEntry entry =  new CourseEntry();
                    entry.course = course;
                    entry.Type = CourseEntry.TYPE_SUGGESTIONS_HEADER;
                    course.getEntries().add( entry );
                }

                listenerRef.get().onCourseLoaded( course );
                // Cleared right after delivery, so an onError that arrives later finds no listener
                // and returns.
                listenerRef.clear();
            }
        }

        @Override
        public final void onError(Exception e)
        {
            // Returns early, so no database task is started for a caller that is gone.
            if ( listenerRef.get() == null )
            {
                Timber.e( "OnResponseListener.onError: No course load listener provided" );
                return;
            }
            // A network error tries the stored copy in the same way as an empty response does.
            GetCourseFromDBTask task = new GetCourseFromDBTask(( BaseActivity )listenerRef.get());
            task.setListener( new OnTaskChangeListener<Course>()
            {
                @Override
                public final void onTaskStart() {}

                @Override
                public final void onTaskComplete( @Nullable Course result )
                {
                    if ( listenerRef.get() == null )
                    {
                        Timber.e( "OnResponseListener.onTaskPostExecute: No course load listener provided" );
                    }
                    else
                    {
                        if ( result == null )
                        {
                            listenerRef.get().onCourseLoadFailed();
                        }
                        else
                        {
                            if ( ! Session.get().offline )
                            {
                                // Adds an entry of type 4 for the course itself
                                CourseEntry entry =  new CourseEntry();
                                entry.course = result;
                                entry.Type = CourseEntry.TYPE_SUGGESTIONS_HEADER;
                                result.getEntries().add( entry );
                            }

                            listenerRef.get().onCourseLoaded( result );
                        }

                        listenerRef.clear();
                    }
                }
            } );
            task.execute( courseId );
        }
    };

    /**
     * Delegates to cacheCourse, whose result is always null.
     */
    @Override
    public final Object handleResponse(@NonNull APIResponse response)
    {

        return cacheCourse( response );
    }

    /**
     * @param listener The listener notified once the course has been loaded
     * @param courseID The id of the course, used to load it from the database when the response has no course
     */
    public CourseResponseHandler(OnCourseDetailResponseListener listener, int courseID)
    {
        // The listener doubles as the Context given to the base handler.
        super( ( android.content.Context )listener );
        listenerRef = new WeakReference<>( listener );
        // Routes the base handler's success and error callbacks to the inner responseListener.
        this.listener = responseListener;
        courseId = courseID;
    }

    /**
     * Maps response.node to a Course. Only a non-null course with a non-zero ID is saved, together
     * with the node's string form, and has its offline videos recorded. A node that cannot be
     * mapped throws IllegalArgumentException, which is printed and ignored.
     */
    private static Course cacheCourse( @NonNull APIResponse response )
    {
        try
        {
            Course course = App.getObjectMapper().convertValue( response.node, Course.class );
            // An ID of 0 counts as no course, so for example a mapped course with ID 0 is never
            // written.
            if ( ( course != null ) && ( course.ID != 0 ) )
            {
                CourseDB.getInstance()
                        .saveCourse( course, response.node.toString() );
                // Runs after saveCourse, on the same course object.
                CourseDB.getInstance()
                        .setCourseOfflineVideos2(course);
            }

        }
        catch ( IllegalArgumentException e )
        {
            e.printStackTrace();
        }

        return null;
    }
}
