/*
 * Each @ContributesAndroidInjector method makes Dagger generate a subcomponent that
 * members-injects that type. App's DispatchingAndroidInjector looks up the matching one when one
 * of these Android objects asks to be injected.
 */
package app.di.module

import com.quadaren.common.presentation.child.ChildActivity
import com.quadaren.common.presentation.child.ChildFragment
import com.quadaren.common.presentation.scrap.ScrapService
import com.quadaren.common.presentation.shopping.ShoppingActivity
import com.quadaren.common.presentation.shopping.ShoppingFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The screens and the service that App's injector fills.
 */
@Module
internal abstract class InjectorModule {
    @ContributesAndroidInjector abstract fun shoppingActivity(): ShoppingActivity

    @ContributesAndroidInjector abstract fun shoppingFragment(): ShoppingFragment

    @ContributesAndroidInjector abstract fun childActivity(): ChildActivity

    @ContributesAndroidInjector abstract fun childFragment(): ChildFragment

    /**
     * The only non-screen entry here: the service gets its members through the same dispatching
     * injector as the activities and fragments.
     */
    @ContributesAndroidInjector abstract fun scrapService(): ScrapService
}
