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
	/**
	 * Maps each Type to its activity class. A type without a branch here gets null, so every new
	 * Type constant needs one.
	 */
	public static Class getActivityClass(@NonNull ActivityFactory$Type type)
	{
		return type == ActivityFactory$Type.COURSE ? CourseActivity.class
				: type == ActivityFactory$Type.LOGIN ? LoginActivity.class
				: type == ActivityFactory$Type.MAIN ? MainActivity.class
				: type == ActivityFactory$Type.REGISTER ? V2BRegisterActivity.class
				: type == ActivityFactory$Type.TERMS ? TermsOfServiceActivity.class
				: type == ActivityFactory$Type.VIEW_MORE ? ViewMoreActivity.class
				: type == ActivityFactory$Type.ONBOARDING ? OnBoardingActivity.class
				: null;
	}
}
