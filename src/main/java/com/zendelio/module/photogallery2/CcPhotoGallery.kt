/*
 * Configures a photo or video picker through chained setters that fill a CcPhotoParams, then start
 * launches CcPhotoGalleryActivity and sends its result back to the stored callbacks. start
 * registers the instance in a static map under a fresh integer id and passes that id in the
 * intent. getFileDelegate and getPermissionDelegate return that instance's delegates only while
 * its entry exists. The entry is removed when the result arrives. Setters must run before start,
 * because params are copied into the intent at launch. albumIndex is shared by all instances, so
 * each launch reopens the album returned by the last successful pick.
 */
package com.zendelio.module.photogallery2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendelio.module.common.tools.CcActivityStarter
import com.zendelio.module.photogallery2.delegate.FileDelegate
import com.zendelio.module.photogallery2.delegate.FileDelegateImpl
import com.zendelio.module.photogallery2.delegate.PermissionDelegate
import com.zendelio.module.photogallery2.delegate.PermissionDelegateImpl
import java.util.concurrent.atomic.AtomicInteger

class CcPhotoGallery(
    private val context: Context,
    private val fileDelegate: FileDelegate,
    private val permissionDelegate: PermissionDelegate,
) {
    /**
     * When a delegate is not supplied, the builder creates its default implementation from the
     * given context.
     */
    class Builder @JvmOverloads constructor(
        private val context: Context,
        private var fileDelegate: FileDelegate = FileDelegateImpl(context),
        private var permissionDelegate: PermissionDelegate = PermissionDelegateImpl(context),
    ) {

        fun build() = CcPhotoGallery(context, fileDelegate, permissionDelegate)
    }

    // region static

    companion object {
        /**
         * Maps ids handed out by start to live instances; an entry stays until its activity result
         * callback runs.
         */
        private val gallerys = mutableMapOf<Int, CcPhotoGallery>()
        /**
         * getAndIncrement yields 0, 1, 2 and so on, so each start call gets a new id, even on the
         * same instance.
         */
        private val galleryId = AtomicInteger(0)
        /**
         * Holds the album index from the last successful result and is sent with the next launch.
         */
        private var albumIndex = 0

        private fun getGalleryId(gallery: CcPhotoGallery): Int {
            return galleryId.getAndIncrement().also { gallerys[it] = gallery }
        }

        private fun removeGallery(galleryId: Int) {
            gallerys.remove(galleryId)
        }

        internal fun getFileDelegate(galleryId: Int): FileDelegate? {
            return gallerys[galleryId]?.fileDelegate
        }

        internal fun getPermissionDelegate(galleryId: Int): PermissionDelegate? {
            return gallerys[galleryId]?.permissionDelegate
        }

        /**
         * with() creates one pair of delegates from the first context it receives; later calls
         * reuse that pair.
         */
        private var isInitialized = false
        private lateinit var fileDelegate: FileDelegate
        private lateinit var permissionDelegate: PermissionDelegate

        private fun initDelegate(context: Context) {
            if (isInitialized == false) {
                fileDelegate = FileDelegateImpl(context)
                permissionDelegate = PermissionDelegateImpl(context)
                isInitialized = true
            }
        }

        @JvmStatic
        fun with(context: Context): CcPhotoGallery {
            initDelegate(context)
            // Each call returns a new gallery with default params that shares the cached
            // delegates.
            return Builder(context, fileDelegate, permissionDelegate).build()
        }
    }

    // endregion

    // region value

    private val params = CcPhotoParams()
    private var onResultBlock: ((List<Uri>) -> Unit)? = null
    private var onFailedBlock: (() -> Unit)? = null

    // endregion

    // region function

    private fun onResult(resultCode: Int, data: Intent?) {
        // Success needs RESULT_OK, non-null data and a "uris" list extra; an empty list still
        // counts as success, and any other case falls through to onFailedBlock.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableArrayListExtra<Uri>("uris")?.let {
                onResultBlock?.invoke(it)
                // The album index is saved only after the result callback has run.
                albumIndex = data.getIntExtra("album_index", 0)
                return
            }
        }
        onFailedBlock?.invoke()
    }

    // endregion

    // region DSL

    enum class Type { IMAGE, VIDEO }

    object Limit {
        /**
         * PhotoAdapter compares the limit against -1 directly to mean no cap.
         */
        const val UNLIMITED = -1
    }

    fun type(type: Type): CcPhotoGallery {
        params.type = type
        return this
    }

    fun camera(camera: Boolean): CcPhotoGallery {
        params.camera = camera
        return this
    }

    fun limit(limit: Int): CcPhotoGallery {
        params.limit = limit
        return this
    }

    fun maxSize(width: Int, height: Int): CcPhotoGallery {
        params.maxWidth = width
        params.maxHeight = height
        return this
    }

    @JvmOverloads
    fun start(
        onResult: (List<Uri>) -> Unit,
        onFailed: (() -> Unit)? = null,
    ) {
        // The callbacks live on the instance, so a second start before the first result replaces
        // them.
        onResultBlock = onResult
        onFailedBlock = onFailed
        val galleryId = getGalleryId(this)
        CcActivityStarter.startActivityForResult(
            context,
            Intent(context, CcPhotoGalleryActivity::class.java)
                .putExtra("params", params)
                .putExtra("gallery_id", galleryId)
                .putExtra("album_index", albumIndex)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
            object : CcActivityStarter.CcActivityResult {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // The map entry is dropped before the callbacks run, so it is removed even if
                    // a callback throws.
                    removeGallery(galleryId)
                    this@CcPhotoGallery.onResult(resultCode, data)
                }
            }
        )
    }

    // endregion
}
