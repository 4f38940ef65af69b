/*
 * Hosts the chapter quiz intro as a transparent, dialog-like activity that ignores touches outside
 * it and is locked to portrait on non-tablets. Its intent extras are handed to one of two
 * fragments: the intro dialog once the quiz tutorial feature has been shown, otherwise the
 * tutorial dialog. A back press that leaves an intro dialog fragment in the container ends the
 * activity with RESULT_CANCELED.
 */
package com.obsalia.course.chapterquiz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obsalia.App;
import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;

public class ChapterQuizIntroDialogActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_quiz_intro_dialog);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFinishOnTouchOutside(false);

        if (!tablet)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // An intent's extras replace this empty bundle; getExtras returns null when the intent
        // carries none, so the fragment may then receive null.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null)
        {
            bundle = intent.getExtras();
        }

        if (App.getApp(this).appComponent.featureSettings().isFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL))
        {
            loadFragment(FragmentFactory.Type.CHAPTER_QUIZ_INTRO_DIALOG, "", bundle);
        }
        else
        {
            loadFragment(FragmentFactory.Type.CHAPTER_QUIZ_TUTORIAL_DIALOG, "", bundle);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The fragment is looked up after super.onBackPressed has run; only the intro dialog
        // fragment gets the RESULT_CANCELED finish, and the tutorial fragment gets no extra
        // handling.
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null && fragment instanceof ChapterQuizIntroDialogFragment)
        {
            ((ChapterQuizIntroDialogFragment)fragment).finishWithResult(RESULT_CANCELED);
        }
    }
}
