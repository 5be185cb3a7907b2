package app.config;

import android.app.Application;

import com.zendelio.module.common.tools.CcServerSwitcher;

import javax.inject.Inject;

import app.di.component.ApplicationComponent;
import app.di.component.DaggerApplicationComponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Root of the Dagger graph: builds ApplicationComponent in onCreate and injects itself, and
 * serves the activities, fragments and services through the component's injectors.
 */
public class App extends Application implements HasAndroidInjector, app.injection.HasAndroidInjector {
    @Inject
    public CcServerSwitcher switcher;

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    private ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerApplicationComponent.builder().setApplication(this).build();
        appComponent.inject(this);
    }

    public ApplicationComponent appComponent() {
        return appComponent;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
