package com.obsalia.core;

/**
 * Screens ActivityFactory resolves. Each constant needs a matching branch in getActivityClass.
 */
public enum ActivityFactory$Type
{
	COURSE,
	LOGIN,
	MAIN,
	REGISTER,
	TERMS,
	VIEW_MORE,
	ONBOARDING
}
