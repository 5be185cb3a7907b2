package app.base

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * The app's dialog: a builder whose view and title are set by name.
 */
open class BaseDialog(context: Context?) : AlertDialog.Builder(context) {
    fun setDialogView(view: View): BaseDialog = apply { setView(view) }

    fun setDialogTitle(title: String): BaseDialog = apply { setTitle(title) }
}
