package com.obsalia.infra.module;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier: The tracker that sends performance events.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PerfTracker {
}
