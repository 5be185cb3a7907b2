/*
 * Subcomponent that injects BaseFragment instances, created through
 * ApplicationComponent.screenBuilder().
 */
package app.di.component

import app.base.BaseFragment
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent
interface ScreenComponent : AndroidInjector<BaseFragment> {

  @Subcomponent.Builder
  interface ScreenComponentBuilder {

    fun build(): ScreenComponent
  }
}
