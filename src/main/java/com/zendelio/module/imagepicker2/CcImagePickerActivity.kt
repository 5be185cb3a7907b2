/*
 * Lets the user take a photo or pick a gallery image, shrinks it to the requested bounds, caches
 * it and returns the cached Uri as this activity's result. onCreate reads a picker id and params
 * from the launching intent, fetches the file and permission delegates for that id from
 * CcImagePicker, then calls startPicker. startPicker suspends in showDialog, startCamera or
 * startGallery until an external activity answers, each resuming its continuation with a Uri or
 * null. submit then shows a blocking progress dialog while processing decodes and resizes on the
 * IO dispatcher and caches the bitmap on Main, before setting the result and finishing.
 */
package com.zendelio.module.imagepicker2

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zendelio.module.bitmaptransform.CcBitmapTransform
import com.zendelio.module.common.CcAppContext
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.zendelio.module.common.tools.CcActivityStarter
import com.zendelio.module.imagepicker.R
import com.zendelio.module.imagepicker2.delegate.FileDelegate
import com.zendelio.module.imagepicker2.delegate.PermissionDelegate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class CcImagePickerActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys the launcher must fill: an int picker id and the CcImageParams
         * parcelable.
         */
        const val EXTRA_INT_PICKER_ID   = "picker_id"
        const val EXTRA_PARCELABLE_PARAMS   = "params"
    }

    /**
     * Assigned only in onCreate after the null checks; every method below reads them, so none may
     * run before that point.
     */
    private lateinit var params : CcImageParams
    private lateinit var fileDelegate : FileDelegate
    private lateinit var permissionDelegate : PermissionDelegate

    //<editor-fold defaultstate="collapsed" desc="# Extensions">
    fun printLog(msg : String) {
        // Non-debug builds skip logging entirely.
        if (!CcAppContext.isDebug()) { return }

        val thread = Thread.currentThread()
        CcLog.i(this, "$msg - [${thread.name}]")
    }

    fun createCameraIntent(uri : Uri): Intent {
        printLog("createIntent($uri)")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // On KitKat and older the grant flags alone are not relied on, so read and write access to
        // the output Uri is granted explicitly to every activity that can handle the capture
        // intent.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList)
            {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        return intent
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="# Overrides">
    override fun finish() {
        super.finish()
        printLog("finish()")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Close when restored from saved state
        if (savedInstanceState != null) {
            printLog("finish on restored")
            finish()
            return
        }

        val intent = this@CcImagePickerActivity.intent
        // A missing id becomes -1 and is passed to the delegate lookups as is.
        val pId = intent.getIntExtra(EXTRA_INT_PICKER_ID, -1)
        val params = intent.getParcelableExtra<CcImageParams>(EXTRA_PARCELABLE_PARAMS)
        val fileDelegate = CcImagePicker.getFileDelegate(pId)
        val permissionDelegate = CcImagePicker.getPermissionDelegate(pId)

        // Any missing piece ends the activity without calling setResult, so the caller gets the
        // default cancelled result.
        if (params == null || fileDelegate == null || permissionDelegate == null) {
            finish()
            return
        }

        printLog("pickerId: $pId")
        printLog("params: $params")

        this.params = params
        this.fileDelegate = fileDelegate
        this.permissionDelegate = permissionDelegate

        startPicker()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="# Functions">
    suspend fun processing(uri : Uri) = withContext(Dispatchers.Main) {
        val transformed = withContext(Dispatchers.IO) {
            printLog("transform: $uri")
            CcBitmapTransform.with(this@CcImagePickerActivity, uri)
                    .maxSize(params.maxWidth, params.maxHeight)
                    .getBitmap()
        }

        if (transformed != null) {
            printLog("cache: ${transformed.width} x ${transformed.height}")
            fileDelegate.createCacheFile(transformed)
        } else null
    }

    /**
     * Item 0 runs the camera flow and item 1 the gallery flow, and their result resumes this
     * continuation. A new coroutine is launched because the click listener cannot call suspend
     * functions. Cancelling the dialog resumes with null.
     */
    suspend fun showDialog() = suspendCoroutine<Uri?> { cont ->
        printLog("showDialog()")
        val items = arrayOf(getString(R.string.cc_imagepicker_camera), getString(R.string.cc_imagepicker_gallery))
        AlertDialog.Builder(this)
                .setTitle(R.string.cc_imagepicker_choose)
                .setItems(items) { _, i ->
                    lifecycleScope.launch {
                        when (i) {
                            0 -> cont.resume(startCamera())
                            1 -> cont.resume(startGallery())
                        }
                    }
                }
                .setOnCancelListener { cont.resume(null) }
                .show()
    }

    fun showLoading() : ProgressDialog {
        printLog("loading on")
        val dialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.cc_imagepicker_wait))
            // Not cancelable, so the user cannot dismiss it while processing runs.
            setCancelable(false)
            setOnDismissListener { printLog("loading off") }
            show()
        }
        return dialog
    }

    suspend fun startCamera() = suspendCoroutine<Uri?> { cont ->
        printLog("startCamera()")
        lifecycleScope.launch {
            // Both permissions are requested together. If any is denied, the camera message wins
            // over the storage one, and the flow ends with null.
            val permissionResult = permissionDelegate.requestPermissions(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            val deniedResult = permissionResult as? PermissionDelegate.Result.Denied
            if (deniedResult != null) {
                if (deniedResult.list.contains(android.Manifest.permission.CAMERA)) {
                    CcUtils.toast(R.string.cc_imagepicker_permission_camera)
                } else if (deniedResult.list.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    CcUtils.toast(R.string.cc_imagepicker_permission_storage)
                }
                // finish is called here, and startPicker calls it again once it receives the null.
                finish()
                cont.resume(null)
                return@launch
            }

            // The camera writes its photo into this temp file. If the file cannot be created, a
            // toast is shown and null is returned, so startPicker finishes.
            val imageUri = fileDelegate.createTempFile()
            if (imageUri == null) {
                CcUtils.toast(R.string.cc_imagepicker_failed_file)
                cont.resume(null)
                return@launch
            }

            val intent = createCameraIntent(imageUri)
            CcActivityStarter.startActivityForResult(this@CcImagePickerActivity, intent) { code, _ ->
                if (code == Activity.RESULT_OK) {
                    // A successful capture is handed to the media scanner by file path before the
                    // Uri is returned.
                    MediaScannerConnection.scanFile(this@CcImagePickerActivity, arrayOf(imageUri.path), null, null)
                    cont.resume(imageUri)
                } else {
                    // A cancelled or failed capture deletes the empty temp file.
                    fileDelegate.removeTempFile(imageUri)
                    cont.resume(null)
                }
            }
        }
    }

    suspend fun startGallery() = suspendCoroutine<Uri?> { cont ->
        printLog("startGallery()")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"

        // Success needs both RESULT_OK and a non-null data Uri. Anything else resumes with null.
        CcActivityStarter.startActivityForResult(this, intent) { code, data ->
            val uri = data?.data
            if (code == Activity.RESULT_OK && uri != null) {
                cont.resume(uri)
            } else {
                cont.resume(null)
            }
        }
    }

    fun startPicker() = lifecycleScope.launch {
        printLog("startPicker()")
        // When both sources are enabled, the user chooses between them. With neither enabled, the
        // throw happens inside this coroutine.
        val uri = if (params.camera && params.gallery) {
            showDialog()

        } else if (params.camera) {
            startCamera()

        } else if (params.gallery) {
            startGallery()

        } else {
            throw IllegalStateException("Camera and Gallery is disable")
        }

        // A null Uri covers cancel, denial and file failure. In each case the activity finishes
        // with no result.
        if (uri != null) { submit(uri) } else { finish() }
    }

    fun submit(uri: Uri) {
        printLog("submit($uri)")
        lifecycleScope.launch {
            // The progress dialog stays up for the whole decode and cache step and is dismissed
            // before the result is checked.
            val loading = showLoading()
            val result = processing(uri)
            loading.dismiss()

            if (result == null) {
                finish()
                return@launch
            }

            val intent = Intent()
            // The cached image's Uri goes back to the caller as the result intent's data.
            intent.data = result
            printLog("setResult: $result")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    //</editor-fold>
}
