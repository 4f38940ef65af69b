package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The default SharedPreferences of the app (user-facing settings).
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultSharedPreference {
}
