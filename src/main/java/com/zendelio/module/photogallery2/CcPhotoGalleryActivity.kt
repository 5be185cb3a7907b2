/*
 * Lets the user pick photos from device storage, or take a new one with the camera, and returns
 * resized copies of them as cache file URIs. onCreate reads the intent extras and looks up a file
 * delegate and a permission delegate by gallery id. loadImages then asks for read permission,
 * fills the shared photos and albums lists, and updateAlbum filters those lists into the adapter.
 * Tapping items either submits at once or updates the counter. submit runs the checked URIs
 * through processing off the main thread and returns the cache URIs together with the current
 * album index.
 */
package com.zendelio.module.photogallery2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zendelio.module.bitmaptransform.CcBitmapTransform
import com.zendelio.module.common.CcAppContext
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.zendelio.module.common.tools.CcActivityStarter
import com.zendelio.module.photogallery.R
import com.zendelio.module.photogallery.databinding.PhotoGalleryActivityBinding
import com.zendelio.module.photogallery2.delegate.FileDelegate
import com.zendelio.module.photogallery2.delegate.PermissionDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CcPhotoGalleryActivity : AppCompatActivity() {

    /**
     * The extra key for the starting album and the result key for the returned album use the same
     * string, so a caller can pass the returned index straight back in as the next start index.
     */
    companion object {
        const val EXTRA_INT_GALLERY_ID = "gallery_id"
        const val EXTRA_INT_ALBUM_INDEX = "album_index"
        const val EXTRA_PARCELABLE_PARAMS = "params"
        const val RESULT_PARCELABLE_LIST_URI = "uris"
        const val RESULT_INT_ALBUM_INDEX = "album_index"
    }

    private lateinit var binding: PhotoGalleryActivityBinding

    // intent extras

    private var selectedAlbumIndex: Int = 0
    /**
     * params is assigned only in onCreate, and only when all three required values are present;
     * the lazy adapter reads params.limit, so the adapter must not be touched before that.
     */
    private lateinit var params: CcPhotoParams

    private lateinit var fileDelegate: FileDelegate

    private lateinit var permissionDelegate: PermissionDelegate

    /**
     * Logs only when CcAppContext.isDebug() is true, and appends the thread name so the logs show
     * which calls run off the main thread.
     */
    fun printLog(msg: String) {
        if (CcAppContext.isDebug()) {
            val currentThread = Thread.currentThread()
            CcLog.i(this, "$msg - [${currentThread.name}]")
        }
    }

    /**
     * Builds a capture intent that writes the photo to the given uri instead of returning a
     * thumbnail, and adds read and write grant flags for that uri.
     */
    fun createIntent(uri: Uri): Intent {
        printLog("createIntent($uri)")

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // On API 19 and below, the code grants the uri explicitly to every package that resolves
        // the intent, rather than relying on the intent flags alone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val resInfoList = this.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        return intent
    }

    override fun finish() {
        super.finish()
        printLog("finish()")
    }

    private val loader: PhotoLoader by lazy { PhotoLoader(this) }

    /**
     * With a limit of 1, a single tap submits at once; any other limit only refreshes the counter.
     * initView is the first access, which creates the adapter after params is set.
     */
    private val adapter: PhotoAdapter by lazy {
        PhotoAdapter(params.limit).apply {
            onCameraClick = { startCamera() }
            onItemClick = {
                if (params.limit == 1)
                    submit()
                else
                    updateCount()
            }
        }
    }

    /**
     * Both lists stay empty until loadImages finishes. photos holds the items of every album, plus
     * the CAMERA entry at index 0 when params.camera is set.
     */
    private var photos: List<PhotoData> = emptyList()
    private var albums: List<PhotoAlbumData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // disable on restored
        if (savedInstanceState != null) {
            // The activity saves no state of its own, so a restored instance closes instead of
            // rebuilding itself.
            printLog("finish on restored")
            finish()
            return
        }

        // A missing gallery id becomes -1. The delegate lookups below then decide whether the
        // activity can run.
        val galleryId = intent.getIntExtra(EXTRA_INT_GALLERY_ID, -1)
        val albumIndex = intent.getIntExtra(EXTRA_INT_ALBUM_INDEX, 0)
        val params = intent.getParcelableExtra<CcPhotoParams>(EXTRA_PARCELABLE_PARAMS)

        val fileDelegate = CcPhotoGallery.getFileDelegate(galleryId)
        val permissionDelegate = CcPhotoGallery.getPermissionDelegate(galleryId)

        // If any of the three values is missing, the activity finishes without calling setResult,
        // so the caller receives the default canceled result.
        if (params != null && fileDelegate != null && permissionDelegate != null) {
            printLog("galleryId: $galleryId, albumIndex: $albumIndex")
            printLog("params: $params")
            this.selectedAlbumIndex = albumIndex
            this.params = params
            this.fileDelegate = fileDelegate
            this.permissionDelegate = permissionDelegate
        }
        else {
            finish()
            return
        }

        // init
        binding = PhotoGalleryActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()
        loadImages()
    }

    fun initView() {
        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null
        binding.title.setOnClickListener {
            showAlbumDialog()
        }
        binding.submit.setOnClickListener {
            submit()
        }
    }

    /**
     * This also runs again after a successful camera capture. Because it ends with
     * updateAlbum(selectedAlbumIndex), a reload keeps the album the user was viewing.
     */
    fun loadImages() = lifecycleScope.launch {
        printLog("loadImages()")

        val result = permissionDelegate.requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        )
        if (result is PermissionDelegate.Result.Denied) {
            CcUtils.toast(R.string.cc_photogallery_permission_storage)
            finish()
            return@launch
        }

        val (items, albums) = loader.loadItems(params.type)

        this@CcPhotoGalleryActivity.apply {
            // For example, 10 loaded items with params.camera set give 11 entries, with the camera
            // tile first.
            photos = if(params.camera) items.toMutableList().also {
                it.add(0, PhotoData.CAMERA)
            }
            else items
            this.albums = albums
        }

        updateAlbum(selectedAlbumIndex)
    }

    /**
     * The sequence is lazy, so each uri is transformed and then cached before the next one starts.
     * A uri whose bitmap or cache file comes back null is dropped, so 3 checked items with one
     * failed decode give 2 URIs.
     */
    suspend fun processing(uris: Sequence<Uri>) : ArrayList<Uri> = withContext(Dispatchers.Default) {
        val list = uris
            .mapNotNull { uri ->
                printLog("transform: $uri")
                CcBitmapTransform.with(this@CcPhotoGalleryActivity, uri)
                    .maxSize(params.maxWidth, params.maxHeight)
                    .bitmap
            }
            .mapNotNull { bitmap ->
                printLog("cache: ${bitmap.width} x ${bitmap.height}")
                fileDelegate.createCacheFile(bitmap)
            }
            .toList()

        ArrayList(list)
    }

    fun showAlbumDialog() {
        printLog("showAlbumDialog()")

        // Names are listed in the same order as albums, so the tapped index can go straight to
        // updateAlbum.
        val names = albums.map { it.name }.toTypedArray()
        AlertDialog.Builder(this)
            .setItems(names) { dialog, index ->
                updateAlbum(index)
            }
            .show()
    }

    /**
     * The dialog cannot be cancelled, which blocks input while processing runs; the caller must
     * dismiss it.
     */
    fun showLoading(): ProgressDialog {
        printLog("loading on")

        val dialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.cc_photogallery_wait))
            setCancelable(false)
            setOnDismissListener {
                printLog("loading off")
            }
            show()
        }

        return dialog
    }

    fun startCamera() = lifecycleScope.launch {
        printLog("startCamera()")

        val result = permissionDelegate.requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )

        if (result is PermissionDelegate.Result.Denied) {
            // Only the first matching case runs, so when both permissions are denied, only the
            // camera message is shown.
            when {
                result.list.contains(Manifest.permission.CAMERA) -> {
                    CcUtils.toast(R.string.cc_photogallery_permission_camera)
                }

                result.list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                    CcUtils.toast(R.string.cc_photogallery_permission_storage)
                }
            }
            return@launch
        }

        // A null result means no temp file could be created, and the camera is not started.
        val uri = fileDelegate.createTempFile()
        if (uri == null) {
            CcUtils.toast(R.string.cc_photogallery_failed_file)
            return@launch
        }

        val intent = createIntent(uri = uri)
        CcActivityStarter.startActivityForResult(this@CcPhotoGalleryActivity, intent, object : CcActivityStarter.CcActivityResult {
            // On success, the file path is scanned so the media store can index it before the
            // reload. On any other result, the empty temp file is removed.
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    MediaScannerConnection.scanFile(this@CcPhotoGalleryActivity, arrayOf(uri.path), null, null)
                    loadImages()
                }
                else {
                    fileDelegate.removeTempFile(uri)
                }
            }
        })
    }

    fun submit() {
        printLog("submit()")

        // With nothing checked, the user gets a message and no result is set.
        if (adapter.checkedSize == 0) {
            CcUtils.toast(R.string.cc_photogallery_no_selected)
            return
        }

        lifecycleScope.launch {
            val loading = showLoading()

            // This suspends while the work runs on the Default dispatcher, then resumes in
            // lifecycleScope to dismiss the dialog and set the result.
            val list = processing(adapter.checked.asSequence())

            loading.dismiss()

            val intent = Intent().apply {
                // The list holds the cache URIs produced by fileDelegate, not the URIs that were
                // checked.
                putParcelableArrayListExtra(RESULT_PARCELABLE_LIST_URI, list)
                putExtra(RESULT_INT_ALBUM_INDEX, selectedAlbumIndex)
            }

            printLog("setResult: $list")

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun updateAlbum(albumIndex: Int) {
        printLog("updateAlbum($albumIndex)")

        // An index at or past the end falls back to 0; for example, index 5 with 3 albums shows
        // the first album.
        val index = if (albumIndex < albums.size) albumIndex else 0
        val album = albums[index]

        binding.title.text = album.name

        val result = ArrayList<PhotoData>().apply {
            photos.forEach {
                // The all-albums entry keeps every item. Otherwise only items with a matching
                // albumId are kept, and the CAMERA entry is always kept so the camera tile stays
                // at the top.
                if (album == PhotoAlbumData.ALL_ALBUM || album.id == it.albumId || it == PhotoData.CAMERA) {
                    add(it)
                }
            }
        }

        adapter.submitList(result)

        // This stores the clamped index, which is what submit returns.
        selectedAlbumIndex = index
    }

    fun updateCount() {
        printLog("updateCount()")

        var count = adapter.checkedSize
        // Shows nothing for zero items. A limit of -1 shows just the count, such as "3"; any other
        // limit shows a fraction, such as "3/5".
        binding.count.text =
            if (count == 0) ""
            else if (params.limit == -1) "$count"
            else "$count/${params.limit}"
    }

}
