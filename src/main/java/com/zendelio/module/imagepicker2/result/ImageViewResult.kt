/*
 * Callback that shows a picked Bitmap or Uri in an ImageView.
 */
package com.zendelio.module.imagepicker2.result

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

class ImageViewResult<T>(private val view: ImageView, private val resultType: Class<T>): ((T) -> Unit) {
    override fun invoke(result: T) {
        // Dispatches on the declared class, not the runtime value. Any other type throws when a
        // result arrives, not at construction.
        when(resultType){
            Bitmap::class.java-> view.setImageBitmap(result as Bitmap)
            Uri::class.java-> view.setImageURI(result as Uri)
            else->{
                throw IllegalStateException("image view result not supported. ${resultType.name}")
            }
        }
    }
}
