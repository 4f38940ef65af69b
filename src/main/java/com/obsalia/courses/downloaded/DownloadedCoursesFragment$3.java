package com.obsalia.courses.downloaded;

import com.obsalia.infra.app.tasks.OnTaskChangeListener;

class DownloadedCoursesFragment$3
  implements OnTaskChangeListener
{
  final DownloadedCoursesFragment fragment;

  DownloadedCoursesFragment$3(DownloadedCoursesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onTaskComplete(Object result)
  {
    // The result says whether downloads exist. With none left, checkLoadingState moves the user
    // off this screen.
    if (!((Boolean)result).booleanValue()) {
      this.fragment.checkLoadingState();
    }
  }
  
  @Override
  public final void onTaskStart() {}
}
