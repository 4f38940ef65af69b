/*
 * Maps each ActivityFactory.Type value to the activity class that shows that screen, so callers
 * choose a screen by enum value instead of naming classes. The class holds no state and is used
 * only through its static method.
 */
package com.obsalia.infra.app;

import android.support.annotation.NonNull;

import com.obsalia.course.CourseActivity;
import com.obsalia.course.chapterquiz.ChapterQuizActivity;
import com.obsalia.course.chapterquiz.ChapterQuizIntroDialogActivity;
import com.obsalia.course.chapterquiz.ChapterQuizVideoActivity;
import com.obsalia.iap.plans.PlansActivity;
import com.obsalia.iap.signup.LISignUpActivity;
import com.obsalia.login.LoginActivity;
import com.obsalia.login.TermsOfServiceActivity;
import com.obsalia.main.MainActivity;
import com.obsalia.onboarding.OnBoardingActivity;
import com.obsalia.v2b.login.V2BRegisterActivity;

public final class ActivityFactory {

    /**
     * Screen identifiers. Not every value has an activity, because getActivityClass has no branch
     * for SIGNUP_CREATE or CHECKOUT.
     */
    public enum Type {
        COURSE,
        LOGIN,
        MAIN,
        REGISTER,
        TERMS,
        VIEW_MORE,
        ONBOARDING,
        SIGNUP,
        SIGNUP_CREATE,
        PLANS,
        CHECKOUT,
        CHAPTER_QUIZ_INTRO_DIALOG,
        CHAPTER_QUIZ,
        CHAPTER_QUIZ_VIDEO
    }

    /**
     * Private, so no instance can be created.
     */
    private ActivityFactory() {
    }

    /**
     * Compares the type with each constant in turn and returns the class from the first match; for
     * example, LOGIN gives LoginActivity.class and REGISTER gives V2BRegisterActivity.class.
     * SIGNUP_CREATE and CHECKOUT match no branch and return null, and so does a null argument, so
     * callers must handle a null result.
     */
    public static Class getActivityClass(@NonNull Type type) {
        Class activityClass = null;

        if (type == Type.COURSE) {
            activityClass = CourseActivity.class;
        } else if (type == Type.LOGIN) {
            activityClass = LoginActivity.class;
        } else if (type == Type.MAIN) {
            activityClass = MainActivity.class;
        } else if (type == Type.REGISTER) {
            activityClass = V2BRegisterActivity.class;
        } else if (type == Type.TERMS) {
            activityClass = TermsOfServiceActivity.class;
        } else if (type == Type.VIEW_MORE) {
            activityClass = ViewMoreActivity.class;
        } else if (type == Type.ONBOARDING) {
            activityClass = OnBoardingActivity.class;
        } else if (type == Type.SIGNUP) {
            activityClass = LISignUpActivity.class;
        } else if (type == Type.PLANS) {
            activityClass = PlansActivity.class;
        } else if (type == Type.CHAPTER_QUIZ_INTRO_DIALOG) {
            activityClass = ChapterQuizIntroDialogActivity.class;
        } else if (type == Type.CHAPTER_QUIZ) {
            activityClass = ChapterQuizActivity.class;
        } else if (type == Type.CHAPTER_QUIZ_VIDEO) {
            activityClass = ChapterQuizVideoActivity.class;
        }

        return activityClass;
    }
}
