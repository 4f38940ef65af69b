package com.obsalia.sections;

import com.obsalia.model.Course;

/**
    * Allows the subtitle of the course item to format the content
    * (ie: HTML, etc.)
    */
public interface CoursesGridSectionView$SubtitleFormatter {
	 /**
	  * Returns the text shown in a tile's author view in place of the course's authors string.
	  */
	 public String format(Course item);
}
