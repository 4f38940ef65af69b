/*
 * Dagger subcomponent declaration that injects LoginActivity: the nested Builder receives the
 * activity instance and builds an AndroidInjector whose scoped bindings belong to ActivityScope.
 */
package com.obsalia.infra.module;

import com.obsalia.infra.component.ActivityScope;
import com.obsalia.login.LoginActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBuilderModule_ContributeLoginActivityInjector {
    /**
     * Private constructor: the class only carries the nested declarations.
     */
    private ActivityBuilderModule_ContributeLoginActivityInjector() {}

    @ActivityScope
    @Subcomponent
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
    }
}
