package app.base

import io.reactivex.q_2

fun q8.b_2.addDisposable(owner: DisposableOwner) = owner.disposables.add(this)

/**
 * 바로 구독시킨다..
 */
fun <T> q_2<T>.subscribeWithDisposable(owner: DisposableOwner, onNext: (t: T) -> Unit) {
    // The result is added to owner, so clearing owner ends it.
    this.subscribe {
        onNext.invoke(it)
    }.addDisposable(owner)
}
