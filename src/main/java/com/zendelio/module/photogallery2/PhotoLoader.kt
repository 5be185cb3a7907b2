/*
 * Queries MediaStore for images or videos, newest first, on the IO dispatcher, and turns the rows
 * into a PhotoAlbumList. loadItems picks the collection uri from the type and runs the query. It
 * then hands the cursor to getPhotoAlbumList and closes the cursor afterwards. Each row that
 * points at a non-empty regular file becomes a PhotoData and registers its album once, after a
 * leading PhotoAlbumData.ALL_ALBUM entry. The init block calls PhotoAlbumData.setAllAlbumString
 * with the context once per loader, before any load can run.
 */
package com.zendelio.module.photogallery2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.zendelio.module.photogallery2.CcPhotoGallery.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class PhotoLoader(private val context: Context) {
    init {
        PhotoAlbumData.setAllAlbumString(context)
    }

    private fun getPhotoAlbumList(contentUri: Uri, cursor: Cursor): PhotoAlbumList {
        // Columns are looked up by name and must be among those projected in loadItems;
        // getColumnIndex gives -1 for a column that is absent.
        val idColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
        val albumIdColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
        val bucketDisplayNameColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        val filePathColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)

        val photos = mutableListOf<PhotoData>()
        // Seeding with ALL_ALBUM keeps it first; other albums follow in the order their first kept
        // photo appears, which is newest first because of the query's sort.
        val albums = mutableListOf(PhotoAlbumData.ALL_ALBUM)

        while (cursor.moveToNext()) {
            // The row id is read as Int and widened, then appended to the collection uri to form
            // the item's content uri.
            val id = cursor.getInt(idColumnIndex).toLong()
            val uri = ContentUris.withAppendedId(contentUri, id)
            val albumId = cursor.getString(albumIdColumnIndex)
            val albumName = cursor.getString(bucketDisplayNameColumnIndex)
            val filePath = cursor.getString(filePathColumnIndex)
            val file = File(filePath)
            // A row is skipped entirely if its path is not an existing regular file or the file is
            // zero bytes, so it adds neither a photo nor an album.
            if (file.isFile && file.length() > 0) {
                photos.add(PhotoData(albumId, albumName, uri))

                val albumData = PhotoAlbumData(albumId, albumName)
                // Deduplication uses PhotoAlbumData's equals and scans the whole list for each
                // kept row.
                if (!albums.contains(albumData)) {
                    albums.add(albumData)
                }
            }
        }

        return PhotoAlbumList(photos, albums)
    }

    /**
     * A null cursor from the resolver yields a fully empty PhotoAlbumList, without the ALL_ALBUM
     * entry that a real query always adds.
     */
    suspend fun loadItems(type: Type) = withContext(Dispatchers.IO) {
        val contentUri = when (type) {
            Type.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            Type.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val cursor = context.contentResolver.query(
            /* uri = */ contentUri,
            /* projection = */ arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            ),
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* sortOrder = */ MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )

        // use closes the cursor whether getPhotoAlbumList returns or throws.
        cursor?.use {
            getPhotoAlbumList(contentUri, it)
        } ?: PhotoAlbumList(emptyList(), emptyList())
    }
}
