/*
 * Root Dagger component for the application: it combines the Android injection, app, ViewModel and
 * injector modules in singleton scope, injects App, and exposes the builder for the
 * ScreenComponent subcomponent.
 */
package app.di.component

import android.app.Application
import app.config.App
import app.di.module.AppModule
import app.di.module.InjectorModule
import app.di.module.ViewModelModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ViewModelModule::class, InjectorModule::class])
interface ApplicationComponent : AndroidInjector<App> {

    fun screenBuilder(): ScreenComponent.ScreenComponentBuilder

    @Component.Builder
    interface ApplicationComponentBuilder {

        /**
         * Supplies the Application that AppModule.provideContext turns into Context. It must be
         * set before build(), which fails if it is missing.
         */
        @BindsInstance
        fun setApplication(application: Application): ApplicationComponentBuilder

        fun build(): ApplicationComponent
    }
}
