package com.obsalia.courses.downloaded;

import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.model.Course;

/**
 * Answer to the mobile-data prompt. Allow resumes the course; deny only refreshes the rows.
 */
class DownloadedCoursesFragment$2
  implements DownloadHelper.OnDownloadOverMobileConnectionStatusListener
{
  final DownloadedCoursesFragment fragment;
  final Course course;

  DownloadedCoursesFragment$2(DownloadedCoursesFragment fragment, Course course)
  {
    this.fragment = fragment;
    this.course = course;
  }
  
  @Override
  public final void onConnectionAllowed()
  {
    this.fragment.pauseCourse(this.course);
  }
  
  @Override
  public final void onConnectionDenied()
  {
    this.fragment.adapter3.notifyDataSetChanged();
  }
}
