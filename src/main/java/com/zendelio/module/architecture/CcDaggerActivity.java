/*
 * Activity base whose view model comes from Dagger field injection instead of reflection, and
 * which serves an injector for its fragments.
 */
package com.zendelio.module.architecture;

import android.os.Bundle;

import app.injection.AndroidInjection;
import app.injection.HasAndroidInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class CcDaggerActivity
        extends CcAppCompatActivity
        implements HasAndroidInjector
{
    @Inject
    DispatchingAndroidInjector<Object> fragmentInjector;

    @Override
    public AndroidInjector<Object> androidInjector(){
        return fragmentInjector;
    }

    @Override
    protected void initViewModel(Bundle savedInstanceState) {
        try {
            // Scans only fields declared on the runtime class; each @Inject field whose type
            // directly extends CcViewModel gets the same setup as in the base class, so with
            // several such fields the last becomes mViewModel and all are subscribed.
            for (Field f : this.getClass().getDeclaredFields()){
                if(f.getAnnotation(Inject.class) != null){
                    if(f.getType().getSuperclass() == CcViewModel.class){
                        f.setAccessible(true);
                        this.mViewModel = (CcViewModel) f.get(this);
                        mViewModel.onCreate(savedInstanceState);
                        mViewModel.onIntent(getIntent());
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate because that call runs initViewModel, which reads
        // the injected fields.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
