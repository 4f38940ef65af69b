package com.obsalia.courses.downloaded;

import android.util.SparseArray;

import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;

import java.util.ArrayList;

class DownloadedCoursesFragment$1
  implements OnTaskChangeListener
{
  final DownloadedCoursesFragment fragment;

  DownloadedCoursesFragment$1(DownloadedCoursesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onTaskComplete(Object result)
  {
    // The result comes from GetDownloadedCourses: key 0 holds the list items, key 1 the map from
    // id to course.
    SparseArray array = (SparseArray)result;
    this.fragment.showContent();
    ArrayList courses = null;
    if (array != null)
    {
      courses = (ArrayList)array.get(0);
      this.fragment.courses = ((SparseArray)array.get(1));
      // A null result leaves courses as it is and passes a null list to setItems.
      AnalyticsTracker.getInstance().trackEvent("offline", "downloaded", "total download courses", Long.valueOf(courses.size()));
    }
    this.fragment.bindItems(courses);
    // The banner is treated as online unless a reload is pending.
    boolean bool = !Session.get().offline;
    this.fragment.updateOfflineBanner(bool);
  }
  
  @Override
  public final void onTaskStart()
  {
    this.fragment.showLoading();
  }
}
