/*
 * Calls action on each element from the last index to the first; an empty list calls nothing.
 */
package com.zendelio.module.webview2.tools

fun <T> List<T>.forEachReverse(action: (T) -> Unit) {
    for (index in indices.reversed()) {
        action(get(index))
    }
}
