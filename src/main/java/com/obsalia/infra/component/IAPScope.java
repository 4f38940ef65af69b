/*
 * Declares the runtime-retained Dagger scope that annotates the IAPComponent subcomponent.
 */
package com.obsalia.infra.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope @Retention(value = RetentionPolicy.RUNTIME)
public @interface IAPScope {
}
