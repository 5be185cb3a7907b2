package app.base

open class BaseActivity : o8.b_2(), DisposableOwner {
    override val disposables = DisposableContainer()

    /**
     * Subscriptions stay alive until destroy and are cleared after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        /**
         * clear all reactive stuff
         */
        disposables.clear()
    }
}
