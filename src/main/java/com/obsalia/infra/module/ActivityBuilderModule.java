package com.obsalia.infra.module;

import dagger.Module;

/**
 *
 * Module creation guide:
 *
 * Add @ContributesAndroidInjector annotation line
 * Add a method to be called for injection
 *
 */

@Module
public abstract class ActivityBuilderModule {
}
