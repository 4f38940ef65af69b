package com.obsalia.courses.downloaded;

import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.infra.model.Course;

class DownloadedCoursesFragment$DownloadServiceListener$1
  implements OnTaskChangeListener
{
  final DownloadedCoursesFragment$DownloadServiceListener listener;
  final Course course;

  DownloadedCoursesFragment$DownloadServiceListener$1(DownloadedCoursesFragment$DownloadServiceListener listener, Course course)
  {
    this.listener = listener;
    this.course = course;
  }
  
  @Override
  public final void onTaskComplete(Object result)
  {
    // The result is the course's new offline size. It is stored on the course and the rows are
    // refreshed after each video status change.
    Long fileSize = (Long)result;
    this.course.offlineVideoSize = fileSize;
    this.listener.fragment.adapter3.notifyDataSetChanged();
  }
  
  @Override
  public final void onTaskStart() {}
}
