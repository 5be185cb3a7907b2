/*
 * A screenless activity that runs one image pick from start to end. It reads method bit flags,
 * then shows a camera/gallery chooser or starts one of them directly. It loads the result on a
 * worker thread, bounds it to the requested size (with the limits swapped for rotated images),
 * rotates it, and writes it as a file, optionally sending it through the system crop tool
 * afterwards. Camera shots go to files in the caller's output directory, gallery copies go to the
 * cache "imagepicker" directory. Each outcome ends in sendFileBroadcast or sendFinish, and
 * onDestroy sends the finish broadcast if neither has run.
 */
package com.zendelio.module.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.permission.CcPermission;
import com.zendelio.module.common.permission.CcPermissionManager;

import java.io.File;
import java.util.ArrayList;

public class CcImagePickerActivity extends Activity {

    /**
     * The broadcast that CcImagePickerManager waits for. It is limited to this package.
     */
    public static final String ACTION_PICKER_FINISH = "com.zendelio.module.intent.action.PICKER_FINISH";
    public static final String EXTRA_INT_METHOD = "method";
    public static final String EXTRA_INT_ASPECTX = "aspectx";
    public static final String EXTRA_INT_ASPECTY = "aspecty";
    public static final String EXTRA_INT_MAXSIZEX = "maxsizex";
    public static final String EXTRA_INT_MAXSIZEY = "maxsizey";
    public static final String EXTRA_URI_PATH = "path";
    public static final String EXTRA_STRING_FILE_PATH = "file";

    /**
     * Bit flags that combine. For example, 7 means camera, gallery and crop.
     */
    public static final int METHOD_CAMERA = 1;
    public static final int METHOD_GALLERY = 2;
    public static final int METHOD_CROP = 4;

    /**
     * Request codes for startActivityForResult. They are a separate set from the METHOD_ flags.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_GALLERY = 2;
    public static final int REQUEST_CODE_CROP = 3;

    /**
     * mProvider makes files in the caller's output directory, used for camera shots.
     * mCacheProvider makes files in the cache directory, used for gallery copies.
     */
    CcImagePickerFileProvider mProvider;
    CcImagePickerFileProvider mCacheProvider;

    String mContentPath;
    /**
     * First the source image, either the camera's target or the gallery result. For gallery picks
     * it is later replaced by the cache copy, which the crop tool then overwrites.
     */
    Uri mContentUri;

    int mMethod;

    /**
     * Set before finish(), so onDestroy does not send a second finish broadcast.
     */
    boolean mFinished;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On cancel or failure, any file either provider has created is deleted, and the caller
        // gets the finish broadcast with no path.
        if (resultCode != Activity.RESULT_OK) {
            mProvider.remove();
            mCacheProvider.remove();
            sendFinish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                processingImage(requestCode, data);
                break;
            case REQUEST_CODE_GALLERY:
                processingImage(requestCode, data);
                break;
            // The crop tool wrote its output over mContentUri, the file at mContentPath, so only
            // the broadcast is left to do.
            case REQUEST_CODE_CROP:
                sendFileBroadcast();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URI's path is treated as a directory. Files are created inside it.
        Uri outputUri = getIntent().getParcelableExtra(EXTRA_URI_PATH);
        // This is the same directory that CcImagePickerManager.isPickerFile accepts.
        Uri cacheUri = Uri.fromFile(new File(getCacheDir(), "imagepicker"));

        mProvider = new CcImagePickerFileProvider(this, outputUri);
        mCacheProvider = new CcImagePickerFileProvider(this, cacheUri);

        mMethod = getIntent().getIntExtra(EXTRA_INT_METHOD, 0);
        // For example, 3 or 7 shows the chooser, 5 opens the camera, and 6 opens the gallery. A
        // value with neither bit set (0 or 4) starts nothing, and the activity stays open until it
        // is destroyed.
        if ((mMethod & (METHOD_CAMERA | METHOD_GALLERY)) == (METHOD_CAMERA | METHOD_GALLERY)) {
            showCameraGalleryDialog();
        } else if ((mMethod & METHOD_CAMERA) > 0) {
            startCamera();
        } else if ((mMethod & METHOD_GALLERY) > 0) {
            startGallery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ensures the caller's receiver always hears back, even if the activity is closed without
        // a result.
        if (!mFinished)
            sendFinish();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then does the decoding on a new thread.
     * Each failure dismisses the dialog and sends the finish broadcast.
     */
    void processingImage(int requestCode, Intent data) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("잠시만 기다리세요");
        dialog.setCancelable(false);
        dialog.show();

        new Thread(() -> {
            int maxWidth, maxHeight;

            // For the camera, mContentUri was already set by startCamera to the file the camera
            // wrote. For the gallery it is still null, so the picked URI is taken from the result.
            if (mContentUri == null)
                mContentUri = data.getData();

            // swap the limits when the image is rotated by 90 or 270 degrees
            int rotate = CcImagePickerUtils.getExifOrientation(getContentResolver(), mContentUri);
            // For example, with maxsizex 2048, maxsizey 1024 and a rotation of 90, the limits are
            // width 1024 and height 2048. After rotating, the image is at most 2048 wide and 1024
            // high.
            if (rotate == 0 || rotate == 180) {
                maxWidth = getIntent().getIntExtra(EXTRA_INT_MAXSIZEX, 0);
                maxHeight = getIntent().getIntExtra(EXTRA_INT_MAXSIZEY, 0);
            } else {
                maxWidth = getIntent().getIntExtra(EXTRA_INT_MAXSIZEY, 0);
                maxHeight = getIntent().getIntExtra(EXTRA_INT_MAXSIZEX, 0);
            }

            // Decode, resize and rotate run in that order, and any of them can give null.
            Bitmap bitmap = CcImagePickerUtils.uriToBitmap(getContentResolver(), mContentUri, maxWidth, maxHeight);
            if (bitmap == null) {
                runOnUiThread(dialog::dismiss);
                sendFinish();
                return;
            }

            bitmap = CcImagePickerUtils.resize(bitmap, maxWidth, maxHeight);
            if (bitmap == null) {
                runOnUiThread(dialog::dismiss);
                sendFinish();
                return;
            }

            bitmap = CcImagePickerUtils.rotate(bitmap, rotate);
            if (bitmap == null) {
                runOnUiThread(dialog::dismiss);
                sendFinish();
                return;
            }

            // A camera shot is rewritten in place. A gallery image is written to a new cache file,
            // and the crop tool is pointed at that copy instead of the picked image.
            if (requestCode == REQUEST_CODE_CAMERA) {
                mContentPath = mProvider.getFilePath();
            } else {
                mContentUri = mCacheProvider.createContentUri();
                mContentPath = mCacheProvider.getFilePath();
            }

            CcImagePickerUtils.bitmapToFile(bitmap, mContentPath);
            // Cache files are also handed to the media scanner.
            scanCaptureImage();

            if ((mMethod & METHOD_CROP) > 0) {
                startCropTool();
            } else {
                sendFileBroadcast();
            }
            // The dialog is dismissed only after the result broadcast has been sent or the crop
            // tool has been started.
            runOnUiThread(dialog::dismiss);
        }).start();
    }

    /**
     * Registers the written file with the media store so that gallery apps can list it.
     */
    void scanCaptureImage() {
        if (mContentPath != null)
            MediaScannerConnection.scanFile(this, new String[] {mContentPath}, null, null);
    }

    /**
     * Sends the written file's path to the caller. mFinished is set before finish() so the
     * broadcast is not sent twice.
     */
    void sendFileBroadcast() {
        sendBroadcast(
                new Intent(ACTION_PICKER_FINISH)
                        .setPackage(getPackageName())
                        .putExtra(EXTRA_STRING_FILE_PATH, mContentPath)
        );

        mFinished = true;
        finish();
    }

    /**
     * The missing path extra is what tells the manager the pick failed, which leads to
     * listener.onFailed.
     */
    void sendFinish() {
        sendBroadcast(new Intent(ACTION_PICKER_FINISH).setPackage(getPackageName()));

        mFinished = true;
        finish();
    }

    void showCameraGalleryDialog() {
        // Index 0 is the camera and index 1 is the gallery. Dismissing the dialog ends the pick as
        // a failure.
        String[] mItems = {"사진 촬영", "사진 앨범"};
        new AlertDialog.Builder(this)
                .setTitle("선택하세요")
                .setItems(mItems, (dialog1, which) -> {
                    if (which == 0) {
                        CcImagePickerActivity.this.startCamera();
                    } else if (which == 1) {
                        CcImagePickerActivity.this.startGallery();
                    }
                })
                .setOnCancelListener((dialog1) -> CcImagePickerActivity.this.sendFinish())
                .show();
    }

    void startCamera() {
        startCamera(false);
    }

    void startCropTool() {
        // The input and EXTRA_OUTPUT are the same URI, so the cropped image replaces the file at
        // mContentPath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mContentUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mContentUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        int aspectX = getIntent().getIntExtra(EXTRA_INT_ASPECTX, 0);
        int aspectY = getIntent().getIntExtra(EXTRA_INT_ASPECTY, 0);

        // An aspect value is passed only when it is positive. With the default of 0 it is left
        // out.
        if (aspectX > 0)
            intent.putExtra("aspectX", aspectX);
        if (aspectY > 0)
            intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);

        if (intent.resolveActivity(getPackageManager()) != null) {
            // On API 19 and lower the intent's grant flags do not extend to the EXTRA_OUTPUT URI,
            // so each activity that can handle the intent is granted access explicitly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                for (ResolveInfo res : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    grantUriPermission(res.activityInfo.packageName, mContentUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            startActivityForResult(intent, REQUEST_CODE_CROP);
        } else {
            // With no crop app available, the uncropped file is delivered as the result.
            sendFileBroadcast();
            // called from the worker thread, so the toast must be shown on the UI thread
            runOnUiThread(() -> Toast.makeText(this, "이미지를 크롭할 수 없습니다", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The chosen URI comes back in onActivityResult and is decoded by processingImage.
     */
    void startGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Without a grant, this first asks for camera and storage permissions and calls itself again
     * with true once they are given. On denial it shows a message for the first missing
     * permission, checking the camera first, and ends the pick.
     */
    void startCamera(boolean granted) {
        if (granted) {
            // Creates an empty timestamped file in the output directory for the camera to write
            // into.
            mContentUri = mProvider.createContentUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mContentUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                for (ResolveInfo res : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    grantUriPermission(res.activityInfo.packageName, mContentUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            CcPermission
                    .with(this)
                    .add(Manifest.permission.CAMERA)
                    .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .into(new CcPermissionManager.Target() {
                        @Override
                        public void onDenied(ArrayList<String> denied) {
                            if (denied.contains(Manifest.permission.CAMERA))
                                CcUtils.toast("카메라 권한이 필요합니다");
                            else if (denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                CcUtils.toast("외장메모리 접근 권한이 필요합니다");
                            CcImagePickerActivity.this.sendFinish();
                        }

                        @Override
                        public void onGranted() {
                            CcImagePickerActivity.this.startCamera(true);
                        }
                    })
                    .check();
        }
    }
}
