/*
 * Collects subscriptions in a CompositeDisposable. clear disposes them all and leaves the
 * container usable for new ones.
 */
package app.base

class DisposableContainer : DisposableSink {
    private val composite = io.reactivex.disposables.CompositeDisposable()

    override fun add(d: io.reactivex.disposables.Disposable) {
        composite.add(d)
    }

    fun clear() {
        composite.clear()
    }
}
