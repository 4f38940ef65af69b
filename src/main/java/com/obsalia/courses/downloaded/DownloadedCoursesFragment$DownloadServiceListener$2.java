package com.obsalia.courses.downloaded;

import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

class DownloadedCoursesFragment$DownloadServiceListener$2
  implements Runnable
{
  final DownloadedCoursesFragment$DownloadServiceListener listener;
  final ArrayList list;
  final Course course;

  DownloadedCoursesFragment$DownloadServiceListener$2(DownloadedCoursesFragment$DownloadServiceListener listener, ArrayList list, Course course)
  {
    this.listener = listener;
    this.list = list;
    this.course = course;
  }
  
  @Override
  public void run()
  {
    // Runs 250 ms after posting, so the list size is checked again at that time. The first video's
    // status stands for the whole course.
    if (this.list.size() > 0)
    {
      Video video = (Video)this.list.get(0);
      this.course.downloadStatus = video.getDownloadStatus();
      this.listener.fragment.adapter3.notifyDataSetChanged();
    }
  }
}
