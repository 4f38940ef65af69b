/*
 * Dagger members injector for App. It keeps eight providers and writes them into a given App.
 * injectMembers fills the dispatching injectors for activities, receivers, fragments, services and
 * content providers, marks the App as injected, and then sets the support-fragment injector. The
 * HTTP stack and tracking network stack go in as DoubleCheck lazies, so each is created on its
 * first get() and reused after that. The constructor is private, so create is the way to obtain
 * one.
 */
package com.obsalia;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.linkedin.android.liauthlib.network.HttpStack;
import com.linkedin.android.tracking.v2.network.TrackingNetworkStack;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;
    private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;
    private final Provider<HttpStack> httpStackProvider;
    private final Provider<TrackingNetworkStack> trackingNetworkStackProvider;

    /**
     * The asserts run only when the VM has assertions enabled. Otherwise null providers are stored
     * as given.
     */
    private App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> provider, Provider<DispatchingAndroidInjector<BroadcastReceiver>> provider1, Provider<DispatchingAndroidInjector<Fragment>> provider2, Provider<DispatchingAndroidInjector<Service>> provider3, Provider<DispatchingAndroidInjector<ContentProvider>> provider4, Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> provider5, Provider<HttpStack> provider6, Provider<TrackingNetworkStack> provider7) {
        assert provider != null;
        this.activityInjectorProvider = provider;
        assert provider1 != null;
        this.broadcastReceiverInjectorProvider = provider1;
        assert provider2 != null;
        this.fragmentInjectorProvider = provider2;
        assert provider3 != null;
        this.serviceInjectorProvider = provider3;
        assert provider4 != null;
        this.contentProviderInjectorProvider = provider4;
        assert provider5 != null;
        this.supportFragmentInjectorProvider = provider5;
        assert provider6 != null;
        this.httpStackProvider = provider6;
        assert provider7 != null;
        this.trackingNetworkStackProvider = provider7;
    }

    public static MembersInjector<App> create(Provider<DispatchingAndroidInjector<Activity>> provider, Provider<DispatchingAndroidInjector<BroadcastReceiver>> provider1, Provider<DispatchingAndroidInjector<Fragment>> provider2, Provider<DispatchingAndroidInjector<Service>> provider3, Provider<DispatchingAndroidInjector<ContentProvider>> provider4, Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> provider5, Provider<HttpStack> provider6, Provider<TrackingNetworkStack> provider7) {
        return new App_MembersInjector(provider, provider1, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public final void injectMembers(App instance) {
        // A null App fails at once with a NullPointerException, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            DaggerApplication_MembersInjector.injectActivityInjector(instance, this.activityInjectorProvider);
            DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, this.broadcastReceiverInjectorProvider);
            DaggerApplication_MembersInjector.injectFragmentInjector(instance, this.fragmentInjectorProvider);
            DaggerApplication_MembersInjector.injectServiceInjector(instance, this.serviceInjectorProvider);
            DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.contentProviderInjectorProvider);
            // Marks the App as injected after its five framework injectors are set.
            DaggerApplication_MembersInjector.injectSetInjected(instance);
            // The support-fragment injector comes from the support package's own injector class,
            // not from the one used above.
            dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjectorProvider);
            // DoubleCheck.lazy wraps the provider so that the first get() creates the value once,
            // even when called from several threads, and later calls return that same value.
            instance.httpStackProvider = DoubleCheck.lazy(this.httpStackProvider);
            instance.trackingNetworkStackProvider = DoubleCheck.lazy(this.trackingNetworkStackProvider);
        }
    }
}
