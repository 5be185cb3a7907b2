/*
 * Lets an Application hand AndroidInjection the injector used for each component.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
