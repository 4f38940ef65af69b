package com.obsalia.infra.module;

import com.obsalia.infra.component.FragmentScope;
import com.obsalia.main.MainActivity;
import com.obsalia.settings.SettingsFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Support fragments that get their members injected through AndroidSupportInjection.
 */
@Module
public abstract class FragmentBuilderModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract MainActivity.AlertBannerDialogFragment contributeAlertBannerDialogFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector
    abstract SettingsFragment contributeSettingsFragmentInjector();
}
