package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The SharedPreferences file of the security values.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SecuritySharedPreferences {
}
