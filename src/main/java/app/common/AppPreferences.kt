package app.common

/**
 * The app's stored settings, as AppPreferencesImpl wraps them.
 */
interface AppPreferences
