/*
 * Holds one media entry: its content URI plus the bucket id and name used for album filtering.
 */
package com.zendelio.module.photogallery;

import android.net.Uri;

public class CcImageItem {
    public String albumId;
    public String albumName;
    public Uri uri;

    public CcImageItem(String albumId, String albumName, Uri uri) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.uri = uri;
    }
}
