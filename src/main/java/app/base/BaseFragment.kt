/*
 * Base fragment that injects itself through the app component when attached and serves as the
 * injector for its child fragments. It clears its registered subscriptions when destroyed and
 * hides the keyboard when stopped.
 */
package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.zendelio.module.common.utils.CcAppUtils
import app.config.App
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

open class BaseFragment : Fragment(), dagger.android.HasAndroidInjector, DisposableOwner {
    @javax.inject.Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    override val disposables: DisposableContainer = DisposableContainer()

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        (context.applicationContext as App).appComponent().screenBuilder().build().inject(this)
        // Reads the lateinit field that the component injection just above fills, so that call has
        // to stay first or this would throw. Both run before super.onAttach.
        childFragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        /**
         * clear all reactive stuff
         */
        disposables.clear()
    }

    override fun onStop() {
        super.onStop()

        CcAppUtils.hideKeyboard(view)
    }
}
