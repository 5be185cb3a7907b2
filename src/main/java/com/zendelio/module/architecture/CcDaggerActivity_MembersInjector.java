/*
 * Dagger members injector for CcDaggerActivity: it keeps a provider and, on each injection,
 * fetches one fragment injector from it and assigns it straight to the activity's field. The
 * static create method and the public constructor are interchangeable ways to build it.
 */
package com.zendelio.module.architecture;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CcDaggerActivity_MembersInjector implements MembersInjector<CcDaggerActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

    public CcDaggerActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
    }

    public static MembersInjector<CcDaggerActivity> create(
            Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
        return new CcDaggerActivity_MembersInjector(fragmentInjectorProvider);
    }

    @Override
    public void injectMembers(CcDaggerActivity instance) {
        injectFragmentInjector(instance, fragmentInjectorProvider.get());
    }

    public static void injectFragmentInjector(CcDaggerActivity instance,
                                              DispatchingAndroidInjector<Object> fragmentInjector) {
        // Direct assignment works because the field is package-private and this class shares its
        // package.
        instance.fragmentInjector = fragmentInjector;
    }
}
