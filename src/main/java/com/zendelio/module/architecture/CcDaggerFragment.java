/*
 * Fragment base that is injected by Dagger on attach, serves an injector for child fragments, and
 * takes its view model from an injected field rather than building one by reflection.
 */
package com.zendelio.module.architecture;

import android.content.Context;
import android.os.Bundle;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import java.lang.reflect.Field;

import javax.inject.Inject;

import app.injection.HasAndroidInjector;

import dagger.android.support.AndroidSupportInjection;

public class CcDaggerFragment extends CcFragment implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> fragmentInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.fragmentInjector;
    }

    @Override
    public void onAttach(Context context) {
        // Injection precedes super.onAttach, and onAttach precedes onCreate, so the injected
        // fields are set before initViewModel reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected void initViewModel(Bundle savedInstanceState) {
        try {
            // Only fields declared on the runtime class are scanned; any @Inject field whose type
            // directly extends CcFragmentViewModel gets the base setup, with arguments passed only
            // when present, and the last match is kept as mViewModel.
            for (Field f : this.getClass().getDeclaredFields()){
                if(f.getAnnotation(Inject.class) != null){
                    if(f.getType().getSuperclass() == CcFragmentViewModel.class){
                        f.setAccessible(true);
                        this.mViewModel = (CcFragmentViewModel) f.get(this);
                        mViewModel.onCreate(savedInstanceState);
                        if (getArguments() != null) {
                            mViewModel.onArguments(getArguments());
                        }
                        mViewModel.loading().subscribe(data -> {
                            if (data.first) {
                                showLoading(data.second);
                            } else {
                                hideLoading(data.second);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("create viewModel is failed", e);
        }
    }

}
