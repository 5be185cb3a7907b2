/*
 * Runs a one-shot image pick driven by bit flags in the "method" extra: it shows a chooser, opens
 * the camera or opens the gallery. A worker thread then decodes the image within the requested
 * maximum size, rotates it and saves it. Camera shots are written over the caller's "path" file
 * and gallery picks into a cache file; bit 4 then sends the saved file to a crop activity. Each
 * finish goes through finishWithImage or finishWithoutImage, which broadcast the PICKER_FINISH
 * action and set a flag that stops onDestroy from sending a second broadcast.
 */
package com.quadaren.common.module.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zendelio.module.common.CcUtils;

import java.io.File;
import java.util.ArrayList;

import pickerutils.ImagePickerFile;
import pickerutils.BitmapUtils;

import permissions.PermissionRequest2;
import permissions.PermissionResult;

public class DoImagePickerActivity extends Activity {
    /**
     * Bit flags from the "method" extra: 1 camera, 2 gallery, 4 crop after processing; 3 (both
     * sources) shows the chooser.
     */
    int pickMethod;
    /**
     * Set by both finish methods, so onDestroy does not broadcast a second result.
     */
    boolean finished;
    ImagePickerFile cameraFile; // camera capture target
    ImagePickerFile cacheFile; // cache gallery selection or crop result
    Uri imageUri; // currently selected image uri
    String imagePath; // currently selected image path

    /**
     * which is the index of the tapped item in showPickDialog: 0 is the camera entry, 1 the
     * gallery entry.
     */
    private void onPickChoice(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    }

    private void onPickCancel(DialogInterface dialog) {
        finishWithoutImage();
    }

    /**
     * Runs on the thread started by startProcessing, so each dialog dismissal is posted with
     * runOnUiThread.
     */
    private void processImage(Intent intent, ProgressDialog dialog, int requestCode) {
        // source
        if (imageUri == null) {
            // For the camera, imageUri was set to the capture target before launch; for the
            // gallery it is still null and comes from the result intent's data.
            imageUri = intent.getData();
        }

        // get rotation
        int rotation = BitmapUtils.getRotation(getContentResolver(), imageUri);

        // get maxsize
        int maxsizex, maxsizey;
        // The limits apply to the image as displayed, but decoding and resizing happen before
        // rotation, so they are swapped for 90 or 270 degrees. For example, maxsizex 800 and
        // maxsizey 600 with rotation 90 bound the bitmap to 600 wide and 800 high, which is 800 by
        // 600 after rotating.
        if (rotation == 0 || rotation == 180) {
            maxsizex = getIntent().getIntExtra("maxsizex", 0);
            maxsizey = getIntent().getIntExtra("maxsizey", 0);
        } else {
            maxsizex = getIntent().getIntExtra("maxsizey", 0);
            maxsizey = getIntent().getIntExtra("maxsizex", 0);
        }

        // load
        Bitmap loaded = BitmapUtils.decode(getContentResolver(), imageUri, maxsizex, maxsizey);
        // Whenever a step yields null, the dialog is dismissed and the picker ends without an
        // image.
        if (loaded == null) {
            runOnUiThread(dialog::dismiss);
            finishWithoutImage();
            return;
        }

        // resize
        Bitmap resized = BitmapUtils.resize(loaded, maxsizex, maxsizey);
        if (resized == null) {
            runOnUiThread(dialog::dismiss);
            finishWithoutImage();
            return;
        }

        // rotate
        Bitmap rotated = BitmapUtils.rotate(resized, rotation);
        if (rotated == null) {
            runOnUiThread(dialog::dismiss);
            finishWithoutImage();
            return;
        }

        // write
        if (requestCode == 1) {
            imagePath = cameraFile.getPath();
        } else {
            imageUri = cacheFile.getUri();
            imagePath = cacheFile.getPath();
        }
        // After saving, the file is handed to the media scanner so other apps can see it.
        BitmapUtils.save(rotated, imagePath);

        // media scan
        scanMedia();

        // crop or finish
        if ((pickMethod & 4) > 0) {
            // With bit 4 set, the crop launch is posted to the UI thread; otherwise the result is
            // broadcast straight from this worker thread.
            runOnUiThread(this::cropImage);
        } else {
            finishWithImage();
        }
        runOnUiThread(dialog::dismiss);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then moves the work off the UI thread.
     * requestCode later chooses the camera file (1) or the cache file (2) as output.
     */
    void startProcessing(int requestCode, Intent requestIntent) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("잠시만 기다리세요");
        dialog.setCancelable(false);
        dialog.show();

        new Thread(() -> processImage(requestIntent, dialog, requestCode)).start();
    }

    void scanMedia() {
        if (imagePath != null) {
            MediaScannerConnection.scanFile(this, new String[]{imagePath}, null, null);
        }
    }

    void finishWithImage() {
        // The result leaves this activity only through this broadcast; setResult is not used.
        Intent intent = new Intent("com.zendelio.module.intent.action.PICKER_FINISH");
        intent.putExtra("file", imagePath);
        sendBroadcast(intent);
        finished = true;
        finish();
    }

    void finishWithoutImage() {
        // No "file" extra is added, so receivers reading it get null.
        Intent intent = new Intent("com.zendelio.module.intent.action.PICKER_FINISH");
        sendBroadcast(intent);
        finished = true;
        finish();
    }

    void showPickDialog() {
        String[] items = new String[]{"사진 촬영", "사진 앨범"};
        new AlertDialog.Builder(this)
                .setTitle("선택하세요")
                .setItems(items, (dialog, which) -> onPickChoice(dialog, which))
                .setOnCancelListener(dialog -> onPickCancel(dialog))
                .show();
    }

    void openCamera() {
        captureOrRequestPermission(false);
    }

    /**
     * Called first with false to request permissions; the permission callback calls it again with
     * true, which launches the camera.
     */
    void captureOrRequestPermission(boolean isGranted) {
        if (isGranted) {
            imageUri = cameraFile.getUri();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // On API 19 and lower, the intent flags do not cover the EXTRA_OUTPUT URI, so each
            // matching camera app is granted access to it explicitly.
            if (Build.VERSION.SDK_INT <= 19) {
                for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resInfo.activityInfo.packageName;
                    grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            startActivityForResult(intent, 1);
        } else {
            String[] permissionsNeeded;
            if (Build.VERSION.SDK_INT >= 29) {
                permissionsNeeded = new String[]{Manifest.permission.CAMERA};
            } else {
                permissionsNeeded = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            PermissionRequest2.with(this)
                    .setPermissions(permissionsNeeded)
                    .setCallback(new PermissionResult.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            captureOrRequestPermission(true);
                        }

                        @Override
                        public void onDenied(ArrayList<String> permissions) {
                            // A denied camera permission decides the message first; in every
                            // denial case the picker ends without an image.
                            if (permissions.contains(Manifest.permission.CAMERA)) {
                                CcUtils.toast("카메라 권한이 필요합니다");
                            } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < 29) {
                                CcUtils.toast("외장메모리 접근 권한이 필요합니다");
                            }
                            finishWithoutImage();
                        }
                    }).request();
        }
    }

    /**
     * Input and output are both imageUri, so the crop overwrites the processed file in place;
     * aspect extras are added only when positive.
     */
    void cropImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        int aspectx = getIntent().getIntExtra("aspectx", 0);
        int aspecty = getIntent().getIntExtra("aspecty", 0);
        if (aspectx > 0) intent.putExtra("aspectX", aspectx);
        if (aspecty > 0) intent.putExtra("aspectY", aspecty);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);

        // When no app handles the crop action, the uncropped processed image is returned and a
        // toast is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT <= 19) {
                for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resInfo.activityInfo.packageName;
                    grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            startActivityForResult(intent, 3);
        } else {
            finishWithImage();
            Toast.makeText(this, "이미지를 크롭할 수 없습니다", Toast.LENGTH_SHORT).show();
        }
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent requestIntent) {
        super.onActivityResult(requestCode, resultCode, requestIntent);

        // Any non-OK result, including a cancel in the camera, gallery or crop screen, deletes
        // both working files and ends without an image.
        if (resultCode != Activity.RESULT_OK) {
            cameraFile.delete();
            cacheFile.delete();
            finishWithoutImage();
            return;
        }

        switch (requestCode) {
            case 1: // camera -> ok
                startProcessing(requestCode, requestIntent);
                break;
            case 2: // gallery -> ok
                startProcessing(requestCode, requestIntent);
                break;
            case 3: // crop -> ok
                // The crop already wrote into imageUri's file, so only the broadcast remains.
                finishWithImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The camera target comes from the caller's "path" extra; gallery copies go under an
        // imagepicker entry in the app cache directory.
        Uri cameraCaptureTarget = getIntent().getParcelableExtra("path");
        Uri cacheDirectory = Uri.fromFile(new File(getCacheDir(), "imagepicker"));

        cameraFile = new ImagePickerFile(this, cameraCaptureTarget);
        cacheFile = new ImagePickerFile(this, cacheDirectory);

        pickMethod = getIntent().getIntExtra("method", 0);
        // 3 is tested first, so having both bits shows the chooser and a single bit opens that
        // source directly. With neither bit set nothing opens, and the broadcast comes only from
        // onDestroy.
        if ((pickMethod & 3) == 3) showPickDialog();
        else if ((pickMethod & 1) > 0) openCamera();
        else if ((pickMethod & 2) > 0) openGallery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the activity being destroyed without a finish call, so the caller still receives
        // a PICKER_FINISH broadcast.
        if (!finished) finishWithoutImage();
    }
}
