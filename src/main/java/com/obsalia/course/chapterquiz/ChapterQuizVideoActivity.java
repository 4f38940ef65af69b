/*
 * Video screen for the chapter quiz: after VideoActivity's own creation, onCreate loads the
 * CHAPTER_QUIZ_VIDEO fragment, and the onSetUp hook does nothing.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;

import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.VideoActivity;

public class ChapterQuizVideoActivity extends VideoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(FragmentFactory.Type.CHAPTER_QUIZ_VIDEO, "", null);
    }

    @Override
    protected final void onSetUp() {
        // no-op
    }
}
