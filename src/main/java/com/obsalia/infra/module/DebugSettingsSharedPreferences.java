package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The SharedPreferences file the debug settings live in.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugSettingsSharedPreferences {
}
