/*
 * Registers each view model class as a key in a Dagger multibound map and binds
 * ViewModelProvider.Factory to ViewModelFactory, which receives that map of classes to providers.
 */
package app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.browser.viewmodel.UriActionViewModel
import app.browser.viewmodel.UrlViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/**
 * The view models that ViewModelFactory creates, by class.
 */
@Module
internal abstract class ViewModelModule {
    @Binds abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Two different classes are both named ShopViewModel, one in app.view and one in app.shop, so
     * both are written fully qualified and give two separate keys. A second binding with the same
     * key would fail the graph build as a duplicate.
     */
    @Binds @IntoMap @ViewModelKey(app.view.ShopViewModel::class)
    abstract fun bindShopSelectionViewModel(viewModel: app.view.ShopViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(app.shop.ShopViewModel::class)
    abstract fun bindShopViewModel(viewModel: app.shop.ShopViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(UrlViewModel::class)
    abstract fun bindUrlViewModel(viewModel: UrlViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(UriActionViewModel::class)
    abstract fun bindUriActionViewModel(viewModel: UriActionViewModel): ViewModel
}
