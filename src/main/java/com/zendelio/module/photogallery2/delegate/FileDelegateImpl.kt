/*
 * Creates and removes image files for the gallery. createCacheFile writes a bitmap as full-quality
 * JPEG into the app cache directory and returns a file uri. createTempFile makes an empty DCIM
 * entry named after the current time. On Android Q and later that entry is a MediaStore insert;
 * before Q it is a real file exposed through FileProvider. removeTempFile deletes through the
 * content resolver, or by path for plain file uris on older versions. Most creation failures show
 * a toast and return null.
 */
package com.zendelio.module.photogallery2.delegate

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zendelio.module.common.CcUtils
import java.io.File
import java.io.FileOutputStream

internal class FileDelegateImpl(private val context: Context) : FileDelegate {
    /**
     * A false return from createNewFile, meaning the file already exists, still counts as success;
     * only a thrown exception makes this return false.
     */
    private fun createFile(file: File): Boolean {
        return try {
            file.createNewFile()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            CcUtils.toast("파일생성 실패")
            false
        }
    }

    override fun createCacheFile(bitmap: Bitmap): Uri? {
        // The file name is the current time in milliseconds followed by .jpg.
        val cacheName = "${System.currentTimeMillis()}.jpg"
        val cacheFile = File(context.cacheDir, cacheName)
        if (!createFile(cacheFile)) {
            return null
        }

        // Quality 100 is the highest JPEG setting; if compress returns false, this method returns
        // null.
        val result = FileOutputStream(cacheFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return if (result) {
            Uri.fromFile(cacheFile)
        } else {
            null
        }
    }

    override fun createTempFile(): Uri? {
        // The folder is the last dot-separated segment of the package name, e.g. com.example.app
        // gives app.
        val folderName = context.packageName.split(".").lastOrNull().orEmpty()
        val fileName = "${System.currentTimeMillis()}.jpg"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, the entry is only a MediaStore row under DCIM/<folder>; insert returns
            // its uri or null, and no bytes are written yet.
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            val collection = MediaStore.Images.Media.getContentUri(volumeName)

            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$folderName")
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
            }

            return try {
                context.contentResolver.insert(collection, contentValues)
            } catch (e: Exception) {
                e.printStackTrace()
                CcUtils.toast("파일생성 실패")
                null
            }
        }

        // Before Q a real file is created in public DCIM storage; if the folder is missing and
        // mkdirs fails, null is returned without a toast.
        val folderFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)
        if (!folderFile.exists() && !folderFile.mkdirs()) {
            return null
        }

        val tempFile = File(folderFile, fileName)
        return if (createFile(tempFile)) {
            // getUriForFile needs a FileProvider registered with this authority and throws
            // otherwise.
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", tempFile)
        } else {
            null
        }
    }

    override fun removeTempFile(uri: Uri) {
        // Content uris (MediaStore from Q, FileProvider before) are deleted through the resolver; failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Before Q, plain file uris are deleted by path and the result of delete is ignored.
            uri.path?.let {
                File(it).delete()
            }
        }
    }
}
