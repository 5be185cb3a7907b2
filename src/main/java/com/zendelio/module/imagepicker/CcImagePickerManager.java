/*
 * Starts the picker activity with the builder's options as extras, after registering a one-shot
 * receiver for its finish broadcast. If the broadcast names a file outside the picker's two
 * directories, it is ignored and the receiver keeps waiting. If the file is inside them, it is
 * decoded within the size limits, resized, rewritten in place, and delivered to the target in the
 * form chosen when the builder was made. A broadcast with no path calls the listener's onFailed.
 * Builder defaults are camera or gallery, 2048 by 2048, and output in DCIM/<last package segment>.
 */
package com.zendelio.module.imagepicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

public class CcImagePickerManager {

    /**
     * These values are sent as the method extra, so they match the activity's METHOD_ flags bit
     * for bit.
     */
    static final int CAMERA = 1;
    static final int GALLERY = 2;
    static final int CROP = 4;

    Context mContext;

    public CcImagePickerManager(Context context) {
        mContext = context;
    }

    /**
     * The path goes to the target even when decoding or resizing gave null. In that case the file
     * is left as the activity wrote it.
     */
    void dispatchTarget(Builder builder, Intent data) {
        if (data.hasExtra(CcImagePickerActivity.EXTRA_STRING_FILE_PATH)) {
            String path = data.getStringExtra(CcImagePickerActivity.EXTRA_STRING_FILE_PATH);
            Bitmap bitmap = CcImagePickerUtils.fileToBitmap(path, builder.mMaxSizeX, builder.mMaxSizeY);
            if (bitmap != null) {
                bitmap = transform(builder, bitmap);
                if (bitmap != null)
                    CcImagePickerUtils.bitmapToFile(bitmap, path);
            }
            builder.mTargetDispatcher.dispatch(path);
        }
        else {
            Listener listener = builder.mListener;
            if (listener != null)
                listener.onFailed();
        }
    }

    void registerReceiver(Builder builder) {
        // Android 14 requires an export flag; the finish broadcast is sent to this package only.
        ContextCompat.registerReceiver(mContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A foreign path returns before unregistering, so a later broadcast from the
                // picker is still received.
                if (intent.hasExtra(CcImagePickerActivity.EXTRA_STRING_FILE_PATH)
                        && !isPickerFile(builder, intent.getStringExtra(CcImagePickerActivity.EXTRA_STRING_FILE_PATH)))
                    return;
                dispatchTarget(builder, intent);
                // Unregistering after the first accepted broadcast leaves exactly one receiver for
                // each start call.
                mContext.unregisterReceiver(this);
            }
        }, new IntentFilter(CcImagePickerActivity.ACTION_PICKER_FINISH), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Canonical paths resolve ".." and links before the prefix check. The trailing separator
     * rejects sibling folders: with a cache of ".../imagepicker", the path
     * ".../imagepicker2/a.jpg" does not match. An IOException counts as not a picker file.
     */
    private boolean isPickerFile(Builder builder, String path) {
        if (path == null)
            return false;
        try {
            String file = new File(path).getCanonicalPath();
            File cacheDir = new File(mContext.getCacheDir(), "imagepicker");
            if (file.startsWith(cacheDir.getCanonicalPath() + File.separator))
                return true;
            if (builder.mUri != null && builder.mUri.getPath() != null) {
                File outputDir = new File(builder.mUri.getPath());
                return file.startsWith(outputDir.getCanonicalPath() + File.separator);
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * The receiver is registered before the launch, so the broadcast cannot arrive unheard.
     * NEW_TASK lets a non-activity context start the activity.
     */
    void start(Builder builder) {
        registerReceiver(builder);
        mContext.startActivity(new Intent(mContext, CcImagePickerActivity.class)
                .putExtra(CcImagePickerActivity.EXTRA_INT_METHOD, builder.mMethod)
                .putExtra(CcImagePickerActivity.EXTRA_INT_ASPECTX, builder.mAspectX)
                .putExtra(CcImagePickerActivity.EXTRA_INT_ASPECTY, builder.mAspectY)
                .putExtra(CcImagePickerActivity.EXTRA_INT_MAXSIZEX, builder.mMaxSizeX)
                .putExtra(CcImagePickerActivity.EXTRA_INT_MAXSIZEY, builder.mMaxSizeY)
                .putExtra(CcImagePickerActivity.EXTRA_URI_PATH, builder.mUri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
    }

    /**
     * Bounds the bitmap again with the builder's limits. Null passes through unchanged.
     */
    Bitmap transform(Builder builder, Bitmap bitmap) {
        if (bitmap == null)
            return bitmap;
        return CcImagePickerUtils.resize(bitmap, builder.mMaxSizeX, builder.mMaxSizeY);
    }

    public interface Listener {
        void onFailed();
    }

    /**
     * Chooses how to show the result from its runtime type.
     */
    static class ImageViewTarget<Type> implements Target<Type> {

        ImageView mImageView;

        public ImageViewTarget(ImageView imageView) {
            mImageView = imageView;
        }

        @Override
        public void onPick(Type data) {
            if (data instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) data;
                mImageView.setImageBitmap(bitmap);
            } else if (data instanceof File) {
                File file = (File) data;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                mImageView.setImageBitmap(bitmap);
            } else if (data instanceof Uri) {
                Uri uri = (Uri) data;
                mImageView.setImageURI(uri);
            }
        }
    }

    public interface Target<Type> {
        void onPick(Type data);
    }

    /**
     * The class given to the Builder decides the form: a decoded Bitmap, a File, or a file: scheme
     * Uri built from the path.
     */
    static class TargetDispatcher<Type> {

        private Target<Type> mTarget;
        private Class<Type> mTypeClass;

        public TargetDispatcher(Class<Type> typeClass) {
            mTypeClass = typeClass;
        }

        @SuppressWarnings("unchecked")
        void dispatch(String path) {
            if (mTypeClass == Bitmap.class) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                mTarget.onPick((Type) bitmap);
            } else if (mTypeClass == File.class) {
                mTarget.onPick((Type) new File(path));
            } else if (mTypeClass == Uri.class) {
                mTarget.onPick((Type) Uri.fromFile(new File(path)));
            }
        }

        void setTarget(Target<Type> target) {
            mTarget = target;
        }
    }

    public static class Builder<Type> {

        /**
         * Both source bits are set, so by default the activity shows the chooser.
         */
        int mMethod = CAMERA | GALLERY;
        int mAspectX;
        int mAspectY;
        int mMaxSizeX = 2048;
        int mMaxSizeY = 2048;

        Context mContext;
        Uri mUri;

        TargetDispatcher<Type> mTargetDispatcher;
        Listener mListener;

        public Builder(Context context, Class<Type> type) {
            mContext = context;
            mTargetDispatcher = new TargetDispatcher<>(type);
            mUri = getDirectory();
        }

        /**
         * Uses the last segment of the package name, so "com.example.app" gives DCIM/app.
         */
        Uri getDirectory() {
            String[] parts = mContext.getPackageName().split("[.]");
            String folder = parts[parts.length - 1];
            return Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder));
        }

        /**
         * The limits become the view's size at the time of the call.
         */
        public Builder<Type> into(ImageView imageView) {
            maxSize(imageView.getWidth(), imageView.getHeight());
            into(new ImageViewTarget(imageView));
            return this;
        }

        public Builder<Type> into(Target<Type> target) {
            mTargetDispatcher.setTarget(target);
            return this;
        }

        public Builder<Type> listener(Listener listener) {
            mListener = listener;
            return this;
        }

        public Builder<Type> maxSize(int maxSizeX, int maxSizeY) {
            mMaxSizeX = maxSizeX;
            mMaxSizeY = maxSizeY;
            return this;
        }

        public Builder<Type> output(Uri uri) {
            mUri = uri;
            return this;
        }

        public void start() {
            new CcImagePickerManager(mContext).start(this);
        }

        /**
         * Replaces the whole method, so any crop bit set earlier is dropped.
         * usingCrop().usingCamera() gives 1, while usingCamera().usingCrop() gives 5.
         */
        public Builder<Type> usingCamera() {
            mMethod = CAMERA;
            return this;
        }

        public Builder<Type> usingCrop() {
            mMethod |= CROP;
            return this;
        }

        /**
         * Aspect values of 0 are left out of the crop request by the activity.
         */
        public Builder<Type> usingCrop(int aspectX, int aspectY) {
            mMethod |= CROP;
            mAspectX = aspectX;
            mAspectY = aspectY;
            return this;
        }

        /**
         * Like usingCamera, this replaces the method, so call usingCrop after it.
         */
        public Builder<Type> usingGallery() {
            mMethod = GALLERY;
            return this;
        }
    }
}
