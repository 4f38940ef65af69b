package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The "library" SharedPreferences file.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface LibrarySharedPreferences {
}
