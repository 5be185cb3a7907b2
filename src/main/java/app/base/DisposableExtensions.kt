/*
 * Extensions that register a subscription with a DisposableOwner, so it is disposed when the owner
 * clears it.
 */
package app.base

import io.reactivex.Observable

fun io.reactivex.disposables.Disposable.addDisposable(owner: DisposableOwner) = owner.disposables.add(this)

/**
 * 바로 구독시킨다..
 */
fun <T> Observable<T>.subscribeWithDisposable(owner: DisposableOwner, onNext: (t: T) -> Unit) {
    this.subscribe {
        onNext.invoke(it)
    }.addDisposable(owner)
}
