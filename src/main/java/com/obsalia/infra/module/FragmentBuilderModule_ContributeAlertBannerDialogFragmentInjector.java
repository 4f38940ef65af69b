/*
 * Declares the injector subcomponent for MainActivity.AlertBannerDialogFragment. Its Builder is
 * seeded with a fragment instance and built into an AndroidInjector that fills that fragment's
 * injected members; FragmentScope bindings live as long as that subcomponent.
 */
package com.obsalia.infra.module;

import com.obsalia.infra.component.FragmentScope;
import com.obsalia.main.MainActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the AlertBannerDialogFragment subcomponent; the private constructor keeps this class from being
 * instantiated.
 */
@Module
public abstract class FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector {
    private FragmentBuilderModule_ContributeAlertBannerDialogFragmentInjector() {}

    @FragmentScope
    @Subcomponent
    public interface AlertBannerDialogFragmentSubcomponent extends AndroidInjector<MainActivity.AlertBannerDialogFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity.AlertBannerDialogFragment> {}
    }
}
