/*
 * Dagger subcomponent declaration that injects MainActivity: the nested Builder receives the
 * activity instance and builds an AndroidInjector whose scoped bindings belong to ActivityScope.
 */
package com.obsalia.infra.module;

import com.obsalia.infra.component.ActivityScope;
import com.obsalia.main.MainActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBuilderModule_ContributeMainActivityInjector {
    /**
     * Private constructor: the class only carries the nested declarations.
     */
    private ActivityBuilderModule_ContributeMainActivityInjector() {}

    @ActivityScope
    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
    }
}
