package app.event

import androidx.lifecycle.Observer

/**
 * A value that is handed out once: getContentIfNotHandled returns null after the first call.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

@Suppress("FunctionName")
fun Event(): Event<Unit> = Event(Unit)

/**
 * Calls onEventUnhandledContent for each event's content the first time it is seen.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
