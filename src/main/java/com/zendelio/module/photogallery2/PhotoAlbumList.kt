/*
 * Holds the photo list and album list that one media load produces.
 */
package com.zendelio.module.photogallery2

internal data class PhotoAlbumList(
    val photos: List<PhotoData>,
    val albums: List<PhotoAlbumData>,
)
