/*
 * Declares the two analytics events the app logs: a content selection and a scheme execution.
 */
package app.base

interface AnalyticsTracker {
    fun logSelectContent(id: String, name: String, type: String)
    fun logExecuteScheme(value: String)
}
