/*
 * Maps each screen Type to the activity class that shows it, so callers can pick an activity class
 * from a Type. Every current constant has its own branch, and any value without a matching branch
 * falls through to null.
 */
package com.obsalia.core;

import android.support.annotation.NonNull;

import com.obsalia.course.CourseActivity;
import com.obsalia.login.LoginActivity;
import com.obsalia.login.TermsOfServiceActivity;
import com.obsalia.main.MainActivity;
import com.obsalia.onboarding.OnBoardingActivity;
import com.obsalia.v2b.login.V2BRegisterActivity;

public class ActivityFactory
{
	public static Class getActivityClass(@NonNull Type type)
	{
		// The branches are checked in order, so a null type fails every comparison and returns
		// null rather than throwing.
		return type == Type.COURSE ? CourseActivity.class
				: type == Type.LOGIN ? LoginActivity.class
				: type == Type.MAIN ? MainActivity.class
				: type == Type.REGISTER ? V2BRegisterActivity.class
				: type == Type.TERMS ? TermsOfServiceActivity.class
				: type == Type.VIEW_MORE ? ViewMoreActivity.class
				: type == Type.ONBOARDING ? OnBoardingActivity.class
				: null;
	}

	/**
	 * Any new constant needs a matching branch in getActivityClass, or it maps to null.
	 */
	public enum Type
	{
		COURSE,
		LOGIN,
		MAIN,
		REGISTER,
		TERMS,
		VIEW_MORE,
		ONBOARDING
	}
}
