/*
 * Implements AppPreferences over a CcAppPreferences constructor parameter and declares no members
 * of its own.
 */
package app.script

import app.common.AppPreferences
import com.zendelio.module.architecture.CcAppPreferences

class AppPreferencesImpl(preference: CcAppPreferences) : AppPreferences {
    companion object
}
