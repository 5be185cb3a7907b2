/*
 * Builds the add or edit bookmark dialog. The binding is inflated first, both text fields are
 * filled from the constructor arguments, and then BaseDialog receives the root view and a title
 * chosen by isEditMode.
 */
package app.shop

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.base.BaseDialog
import app.shopping.ui.BookmarkDialogBinding
import app.view.LayoutResources

class BookmarkDialog(
    context: Context,
    name: String,
    url: String,
    isEditMode: Boolean = false,
) : BaseDialog(context) {

    /**
     * This is a property initializer, so it runs before the init block below, which relies on
     * binding already existing.
     */
    private val binding: BookmarkDialogBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutResources.bookmark_dialog_view,
        null,
        true
    )

    private val bookmarkName: String = name
    private val bookmarkUrl: String = url

    init {
        with(binding) {
            // Inside with(binding), a bare name or url resolves to the constructor parameter, so
            // this. is needed to reach the binding's views.
            this.name.setText(name)
            this.url.setText(url)
        }

        setDialogView(binding.root)
        // The url field is changed while the title argument is being worked out, so those changes
        // are done before setDialogTitle runs.
        setDialogTitle(
            if (isEditMode) {
                // an existing bookmark's address is shown read-only
                with(binding.url) {
                    // Clearing both focus flags stops the address from being selected for typing,
                    // END ellipsis cuts a long address at its tail, and a null background removes
                    // the field's default drawable.
                    this.isFocusable = false
                    this.isFocusableInTouchMode = false
                    this.ellipsize = TextUtils.TruncateAt.END
                    this.background = null
                }
                "북마크 수정"
            } else {
                "북마크 추가"
            }
        )
    }
}
