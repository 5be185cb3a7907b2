/*
 * Converts a picked image URI into a result delivered via onResult.
 */
package com.zendelio.module.imagepicker2.result

import android.net.Uri

interface ResultTransformer<T> {
    var onResult: ((T) -> Unit)?
    fun transform(uri: Uri)
}
