/*
 * View model base whose registered subscriptions are cleared when the view model is cleared.
 */
package app.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), DisposableOwner {
    override val disposables = DisposableContainer()

    override fun onCleared() {
        disposables.clear()
    }
}
