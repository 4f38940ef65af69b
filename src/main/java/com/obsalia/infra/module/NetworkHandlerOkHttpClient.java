package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The OkHttpClient with the HTTP cache that the API calls go through.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkHandlerOkHttpClient {
}
