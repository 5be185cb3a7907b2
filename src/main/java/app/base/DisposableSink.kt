/*
 * Accepts Disposables so the implementing holder can dispose them later.
 */
package app.base

interface DisposableSink {
    fun add(d: io.reactivex.disposables.Disposable)
}
