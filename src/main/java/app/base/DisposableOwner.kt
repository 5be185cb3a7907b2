/*
 * Anything that exposes a sink where its subscriptions get registered.
 */
package app.base

interface DisposableOwner {
    val disposables: DisposableSink
}
