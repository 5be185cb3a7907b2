/*
 * Dagger members injector for CcDaggerFragment: each injectMembers call fetches one fragment
 * injector from the stored provider and writes it into the fragment's package-visible field. The
 * create method and the constructor build equivalent instances.
 */
package com.zendelio.module.architecture;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CcDaggerFragment_MembersInjector implements MembersInjector<CcDaggerFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

    public CcDaggerFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
    }

    public static MembersInjector<CcDaggerFragment> create(
            Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
        return new CcDaggerFragment_MembersInjector(fragmentInjectorProvider);
    }

    @Override
    public void injectMembers(CcDaggerFragment instance) {
        // The provider is asked anew on every injection, not once at construction.
        injectFragmentInjector(instance, fragmentInjectorProvider.get());
    }

    public static void injectFragmentInjector(CcDaggerFragment instance,
                                              DispatchingAndroidInjector<Object> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
