/*
 * Launches the picker activity and delivers its outcome back to the caller through a one-shot
 * broadcast. A Builder collects options and callbacks; start registers a receiver first, then
 * opens the activity with those options as intent extras. When the activity broadcasts its finish
 * action, the receiver hands the URI list to the Target, or calls the Listener's onFailed when the
 * broadcast has no list. It then unregisters itself, so each start produces at most one callback.
 */
package com.zendelio.module.photogallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

@Deprecated
public class CcPhotoGallery {
    static final int IMAGE = 1;
    static final int VIDEO = 2;
    /**
     * Passing UNLIMITED as the limit lets any number of items be selected.
     */
    static final int UNLIMITED = -1;
    private static CcPhotoGallery sPicker;
    private Context mContext;

    private CcPhotoGallery(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Lazily creates one shared instance with double-checked locking; it keeps the application
     * context so no activity is held.
     */
    public static CcPhotoGallery get(Context context) {
        if (sPicker == null) {
            synchronized (CcPhotoGallery.class) {
                if (sPicker == null) {
                    sPicker = new CcPhotoGallery(context);
                }
            }
        }
        return sPicker;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * A broadcast carrying the list extra counts as success even when the list is empty, for
     * example when every resize failed. A bare broadcast, sent on denied permission or on destroy
     * without a send, goes to onFailed.
     */
    void dispatchTarget(Builder builder, Intent intent) {
        if (intent.hasExtra(CcPhotoGalleryActivity.EXTRA_LIST_URIS)) {
            if (builder.mTarget != null) {
                ArrayList<Uri> paths = (ArrayList<Uri>) intent.getSerializableExtra(CcPhotoGalleryActivity.EXTRA_LIST_URIS);
                builder.mTarget.onPick(paths);
            }
        } else {
            if (builder.mListener != null) {
                builder.mListener.onFailed();
            }
        }
    }

    void registerReceiver(final Builder builder) {
        // The receiver is not exported, so only broadcasts from this app reach it; the activity
        // targets them with setPackage.
        ContextCompat.registerReceiver(mContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                dispatchTarget(builder, intent);
                // Unregistering after the first delivery ties each receiver to one picker session.
                mContext.unregisterReceiver(this);
            }
        }, new IntentFilter(CcPhotoGalleryActivity.ACTION_GALLERY_FINISH), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    void start(final Builder builder) {
        // Registration comes before the activity starts, so the finish broadcast can't arrive with
        // nothing listening.
        registerReceiver(builder);

        // NEW_TASK is required because the launch uses the application context rather than an
        // activity.
        mContext.startActivity(
                new Intent(mContext, CcPhotoGalleryActivity.class)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_INT_TYPE, builder.mType)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_INT_LIMIT_COUNT, builder.mLimit)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_BOOLEAN_HAS_CAMERA, builder.mHasCamera)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_URI_OUTPUT, builder.mOutput)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_URI_OUTPUT_TEMP, builder.mOutputTemp)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_INT_MAXSIZEX, builder.mMaxSizeX)
                        .putExtra(CcPhotoGalleryActivity.EXTRA_INT_MAXSIZEY, builder.mMaxSizeY)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        );
    }

    public interface Target {
        public void onPick(ArrayList<Uri> uris);
    }

    public interface Listener {
        public void onFailed();
    }

    public static class Builder {
        Context mContext;
        Target mTarget;
        Listener mListener;
        Uri mOutput;
        Uri mOutputTemp;
        /**
         * Defaults are images only, one selection (which also sends on the first tap), and results
         * scaled to fit 2048 by 2048.
         */
        int mType = IMAGE;
        int mLimit = 1;
        boolean mHasCamera;
        int mMaxSizeX = 2048;
        int mMaxSizeY = 2048;

        protected Builder(Context context) {
            mContext = context;
            mOutput = getPublicCameraDirectory();
            mOutputTemp = getCacheDir();
        }

        public Builder camera(boolean hasCamera) {
            mHasCamera = hasCamera;
            return this;
        }

        Uri getCacheDir() {
            return Uri.fromFile(new File(mContext.getCacheDir(), "photogallery"));
        }

        /**
         * Picks a DCIM subfolder named after the last package segment; a package "a.b.gallery"
         * gives DCIM/gallery.
         */
        Uri getPublicCameraDirectory() {
            String[] split = mContext.getPackageName().split("[.]");
            String lastPackage = split[split.length - 1];
            return Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), lastPackage));
        }

        public Builder image() {
            mType = IMAGE;
            return this;
        }

        public Builder into(Target target) {
            mTarget = target;
            return this;
        }

        public Builder limit(int limit) {
            mLimit = limit;
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Zero for either side makes the activity return the original URIs without resizing.
         */
        public Builder maxSize(int x, int y) {
            mMaxSizeX = x;
            mMaxSizeY = y;
            return this;
        }

        public Builder output(Uri uri) {
            mOutput = uri;
            return this;
        }

        public Builder outputTemp(Uri uri) {
            mOutputTemp = uri;
            return this;
        }

        /**
         * Each call builds a new instance rather than reusing get, so every start registers its
         * own receiver.
         */
        public void start() {
            new CcPhotoGallery(mContext).start(this);
        }

        public Builder video() {
            mType = VIDEO;
            return this;
        }
    }
}
