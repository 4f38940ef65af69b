/*
 * Declares the injector subcomponent for SettingsFragment. The Builder takes a SettingsFragment as
 * its seed, and the built AndroidInjector injects its members; FragmentScope bindings are shared
 * only within that one subcomponent.
 */
package com.obsalia.infra.module;

import com.obsalia.infra.component.FragmentScope;
import com.obsalia.settings.SettingsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the SettingsFragment subcomponent; the private constructor keeps this class from being
 * instantiated.
 */
@Module
public abstract class FragmentBuilderModule_ContributeSettingsFragmentInjector {
    private FragmentBuilderModule_ContributeSettingsFragmentInjector() {}

    @FragmentScope
    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
    }
}
