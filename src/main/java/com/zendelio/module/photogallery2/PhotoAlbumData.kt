/*
 * Pairs an album id with its display name. ALL_ALBUM is a shared entry whose name starts as a
 * built-in literal; setAllAlbumString replaces it with the name from the string resource.
 */
package com.zendelio.module.photogallery2

import android.content.Context
import com.zendelio.module.photogallery.R

internal data class PhotoAlbumData(
    val id: String,
    val name: String
) {

    internal companion object {
        var ALL_ALBUM = PhotoAlbumData("", "전체보기")
            private set

        /**
         * The fields are val, so the whole object is replaced with the same id and the new name.
         */
        fun setAllAlbumString(context: Context) {
            val allAlbumName = context.getString(R.string.cc_photogallery_all)
            ALL_ALBUM = PhotoAlbumData("", allAlbumName)
        }
    }
}
