/*
 * Describes one media item by album id, album name and uri, plus a shared companion instance named
 * CAMERA.
 */
package com.zendelio.module.photogallery2

import android.net.Uri

data class PhotoData(
    val albumId: String,
    val albumName: String,
    val uri: Uri
) {
    companion object {
        val CAMERA = PhotoData("", "", Uri.parse(""))
    }
}
