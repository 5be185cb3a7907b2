/*
 * Injects an Activity or Service by taking its Application, requiring that Application to
 * implement this package's HasAndroidInjector, and passing the component to the injector it
 * supplies. The two public entry points differ only in the component type, and both go through
 * injectUsing.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import dagger.internal.Preconditions;
import dagger.android.AndroidInjector;

public final class AndroidInjection {
    public static void inject(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        if (application instanceof HasAndroidInjector) {
            injectUsing(activity, (HasAndroidInjector) application);
        } else {
            // The message names the Application's class and the required interface, e.g. "x.App
            // does not implement app.injection.HasAndroidInjector".
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
        }
    }

    public static void inject(Service service) {
        Preconditions.checkNotNull(service, "service");
        Application application = service.getApplication();
        if (application instanceof HasAndroidInjector) {
            injectUsing(service, (HasAndroidInjector) application);
        } else {
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
        }
    }

    private static void injectUsing(Object object, HasAndroidInjector provider) {
        AndroidInjector<Object> injector = provider.androidInjector();
        // The %s is filled with the provider's class. The check fails when androidInjector()
        // returns null, before inject is reached.
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", provider.getClass());
        injector.inject(object);
    }
}
