package com.zendelio.module.imagepicker2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.zendelio.module.common.tools.CcActivityStarter
import com.zendelio.module.imagepicker2.delegate.FileDelegate
import com.zendelio.module.imagepicker2.delegate.FileDelegateImpl
import com.zendelio.module.imagepicker2.delegate.PermissionDelegate
import com.zendelio.module.imagepicker2.delegate.PermissionDelegateImpl
import com.zendelio.module.imagepicker2.result.ImageViewResult
import com.zendelio.module.imagepicker2.result.ResultTransformer
import com.zendelio.module.imagepicker2.result.ResultTransformerImpl
import java.util.concurrent.atomic.AtomicInteger

class CcImagePicker<T> private constructor(
    private val context: Context,
    private val resultType: Class<T>, // <T>의 Class. T 값을 변환할 때 사용한다.
    private val resultTransformer: ResultTransformer<T>, // Uri를 <T> 타입으로 변환
    private val fileDelegate: FileDelegate, // File 처리
    private val permissionDelegate: PermissionDelegate // 런타임 권한 요청
) {

    private var onFailedBlock: (() -> Unit)? = null
    /**
     * The camera, gallery and maxSize calls change this object in place, so they must run before
     * start to reach the launched picker.
     */
    private val params = CcImageParams()

    /**
     * Only RESULT_OK with a non-null data URI reaches the transformer. Cancel, a null intent or an
     * intent without data all go to onFailedBlock, which may be null.
     */
    private fun onResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val selectedImageUri = data.data
            if (selectedImageUri != null) {
                resultTransformer.transform(selectedImageUri)
                return
            }
        }

        onFailedBlock?.invoke()
    }

    /**
     * 카메라 표시 여부
     */
    fun camera(camera: Boolean): CcImagePicker<T> {
        params.camera = camera
        return this
    }

    /**
     * 갤러리 표시 여부
     */
    fun gallery(gallery: Boolean): CcImagePicker<T> {
        params.gallery = gallery
        return this
    }

    /**
     * 이미지의 최대 크기
     */
    fun maxSize(width: Int, height: Int): CcImagePicker<T> {
        params.maxWidth = width
        params.maxHeight = height
        return this
    }

    /**
     * 이미지 피커 시작 - ImageView에 바로 적용하는 경우
     */
    fun start(view: ImageView) = start(view, null)

    /**
     * 이미지 피커 시작 - ImageView에 바로 적용하는 경우
     *
     * @param onFailed 오류가 발생했을 때의 콜백. 피커가 취소되었을 때도 호출된다.
     */
    fun start(view: ImageView, onFailed: (() -> Unit)?) =
        start(ImageViewResult(view, resultType), onFailed)

    /**
     * 이미지 피커 시작 - 직접 처리하는 경우
     */
    fun start(onResult: (T) -> Unit) = start(onResult, null)

    /**
     * 이미지 피커 시작 - 직접 처리하는 경우
     *
     * @param onFailed 오류가 발생했을 때의 콜백. 피커가 취소되었을 때도 호출된다.
     */
    fun start(onResult: (T) -> Unit, onFailed: (() -> Unit)?) {
        // Both callbacks live on this instance, so a second start before the first result arrives
        // replaces the earlier onResult and onFailed.
        resultTransformer.onResult = onResult
        onFailedBlock = onFailed

        // Registering in pickers keeps this instance reachable while the picker activity runs. The
        // id lets that side look up this picker's delegates.
        val pickerId = getPickerId(this)
        val intent = Intent(context, CcImagePickerActivity::class.java)
            .putExtra("params", params)
            .putExtra("picker_id", pickerId)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        CcActivityStarter.startActivityForResult(
            context,
            intent,
            object : CcActivityStarter.CcActivityResult {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // Removed before delivering the result, so the entry is gone even if onResult
                    // throws. Delegate lookups by this id return null afterwards.
                    removePicker(pickerId)
                    onResult(resultCode, data)
                }
            })
    }

    class Builder<T> @JvmOverloads constructor(
        private val context: Context,
        private val resultType: Class<T>, // resultTransformer에 타입 정보를 주기 위해 필요
        private val resultTransformer: ResultTransformer<T> = ResultTransformerImpl(context, resultType),
        private val fileDelegate: FileDelegate = FileDelegateImpl(context),
        private val permissionDelegate: PermissionDelegate = PermissionDelegateImpl(context)
    ) {

        fun build(): CcImagePicker<T> {
            return CcImagePicker(
                context, resultType, resultTransformer, fileDelegate, permissionDelegate
            )
        }
    }

    companion object {

        /**
         * initialize runs its body only once, so the shared delegates are built from the first
         * context passed to with or asUri.
         */
        private var isInitialized = false
        private lateinit var fileDelegate: FileDelegate
        private lateinit var permissionDelegate: PermissionDelegate

        /*
        피커가 여러 개 실행되는 경우,
        각 result 콜백을 어떤 피커에 대해서 실행해야 하는지 알 수 없으므로
        Picker를 각 ID와 매칭시킨다.
         */
        private var pickerId = AtomicInteger(0)
        private val pickers = mutableMapOf<Int, CcImagePicker<*>>()

        /**
         * Ids start at 0 and grow by one per start call, so two running pickers never share an id.
         */
        private fun getPickerId(picker: CcImagePicker<*>): Int {
            val id = pickerId.getAndIncrement()
            pickers[id] = picker
            return id
        }

        private fun removePicker(pickerId: Int) {
            pickers.remove(pickerId)
        }

        /*******************************************************************************************
         * public
         ******************************************************************************************/

        /**
         * 이미지를 받은 후 기본적으로 Bitmap 타입으로 바꿔서 전달한다.
         * OOM을 피하기 위해 maxWidth, maxHeight를 지정하는 것을 권장한다.
         */
        @JvmStatic
        fun with(context: Context): CcImagePicker<Bitmap> {
            // Passes the shared companion delegates instead of the Builder defaults, so
            // setFileDelegate and setPermissionDelegate affect pickers built afterwards.
            initialize(context)

            return Builder(
                context,
                Bitmap::class.java,
                ResultTransformerImpl(context, Bitmap::class.java),
                fileDelegate,
                permissionDelegate
            ).build()
        }

        /**
         * 이미지를 URI로 받는다.
         * Glide 등의 이미지 로딩 라이브러리에 바로 연결해야 하는 경우 편하다.
         */
        @JvmStatic
        fun asUri(context: Context): CcImagePicker<Uri> {
            initialize(context)

            return Builder(
                context,
                Uri::class.java,
                ResultTransformerImpl(context, Uri::class.java),
                fileDelegate,
                permissionDelegate
            ).build()
        }

        private fun initialize(context: Context) {
            if (!isInitialized) {
                fileDelegate = FileDelegateImpl(context)
                permissionDelegate = PermissionDelegateImpl(context)
                isInitialized = true
            }
        }

        /*******************************************************************************************
         * internal
         ******************************************************************************************/

        internal fun getFileDelegate(pickerId: Int) = pickers[pickerId]?.fileDelegate

        /**
         * Returns null for an unknown id or once the picker's result has been delivered.
         */
        internal fun getPermissionDelegate(pickerId: Int) = pickers[pickerId]?.permissionDelegate

        @JvmStatic
        fun setFileDelegate(delegate: FileDelegate): Unit {
            // Pickers built earlier keep the delegate they were constructed with. Only later with
            // or asUri calls see this one.
            this.fileDelegate = delegate
        }

        @JvmStatic
        fun setPermissionDelegate(delegate: PermissionDelegate): Unit {
            this.permissionDelegate = delegate
        }
    }
}
