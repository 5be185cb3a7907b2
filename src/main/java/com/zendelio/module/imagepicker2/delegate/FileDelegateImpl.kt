/*
 * Creates and deletes JPEG images for the picker, either in the app cache or in a DCIM subfolder
 * named after the last package segment. From Android Q on, temp images are MediaStore entries.
 * Earlier versions create a real file and share it through a FileProvider, and removal picks
 * resolver deletion or path deletion to match. Failures return null rather than throwing.
 */
package com.zendelio.module.imagepicker2.delegate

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

class FileDelegateImpl(private val context: Context) : FileDelegate {
    /**
     * Turns an exception into false plus a toast, so callers can return null.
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
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(context.cacheDir, fileName).also {
            // Non-local return: if the file cannot be created, createCacheFile returns null.
            if (!createFile(it)) return null
        }

        // use closes the stream. A false compress result gives null and leaves the file in the
        // cache.
        return if (FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
            Uri.fromFile(file)
        } else null
    }

    override fun createTempFile(): Uri? {
        // For package a.b.c this is c.
        val folderName = context.packageName.split(".").lastOrNull() ?: ""
        val fileName = "${System.currentTimeMillis()}.jpg"

        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var uri: Uri? = null
            val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/${folderName}")
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
            }
            try {
                // A null from insert is passed straight through as the result.
                uri = context.contentResolver.insert(contentUri, contentValues)
            } catch (e: Exception){
                e.printStackTrace()
                CcUtils.toast("파일생성 실패")
            }
            uri
        } else {
            val packageImageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName)

            if (!packageImageDir.exists() && !packageImageDir.mkdirs()) return null

            val file = File(packageImageDir, fileName)

            if (createFile(file)) {
                // The authority must match a FileProvider declared as the package name plus
                // .fileprovider, or getUriForFile throws.
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            } else null
        }
    }

    override fun removeTempFile(uri: Uri) {
        // Content URIs, including the FileProvider ones from the pre-Q path, go through the
        // resolver. Other schemes are deleted by file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch(e: Exception){
                e.printStackTrace()
            }
        } else {
            uri.path?.let {
                File(it).delete()
            }
        }
    }
}
