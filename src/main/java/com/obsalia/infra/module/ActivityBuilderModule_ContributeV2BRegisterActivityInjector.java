/*
 * Dagger subcomponent declaration that injects V2BRegisterActivity: the nested Builder receives
 * the activity instance and builds an AndroidInjector whose scoped bindings belong to
 * ActivityScope for that activity.
 */
package com.obsalia.infra.module;

import com.obsalia.infra.component.ActivityScope;
import com.obsalia.v2b.login.V2BRegisterActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBuilderModule_ContributeV2BRegisterActivityInjector {
    /**
     * Private constructor: the class only carries the nested declarations.
     */
    private ActivityBuilderModule_ContributeV2BRegisterActivityInjector() {}

    @ActivityScope
    @Subcomponent
    public interface V2BRegisterActivitySubcomponent extends AndroidInjector<V2BRegisterActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<V2BRegisterActivity> {}
    }
}
