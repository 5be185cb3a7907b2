/*
 * Base activity that gets Dagger injection and clears every subscription registered with it once
 * it is destroyed.
 */
package app.base

open class BaseActivity : dagger.android.support.DaggerAppCompatActivity(), DisposableOwner {
    override val disposables = DisposableContainer()

    override fun onDestroy() {
        super.onDestroy()
        /**
         * clear all reactive stuff
         */
        disposables.clear()
    }
}
