/*
 * Shows a grid of the device's images or videos for the options sent by CcPhotoGallery. The user
 * can filter by album, select items or take a new photo, and the outcome is reported with a finish
 * broadcast. onCreate reads the extras and builds the adapter, then asks for read permission
 * before querying MediaStore; taps flow from the adapter listener into selection counting or
 * sending. Sending optionally resizes the selection on a background thread into the temp
 * directory, broadcasts the URI list and finishes. Exits without a send broadcast with no list,
 * and mFinished keeps it to one broadcast per session.
 */
package com.zendelio.module.photogallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelio.module.bitmaptransform.CcBitmapTransform;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.permission.CcPermission;
import com.zendelio.module.common.permission.CcPermissionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CcPhotoGalleryActivity extends Activity {
    public static final int TYPE_IMAGE = CcPhotoGallery.IMAGE;
    public static final int TYPE_VIDEO = CcPhotoGallery.VIDEO;
    public static final int UNLIMITED = CcPhotoGallery.UNLIMITED;
    public static final int REQUEST_CODE_CAMERA = 123;

    public static final String EXTRA_INT_TYPE = "type";
    public static final String EXTRA_LIST_URIS = "uris";
    public static final String EXTRA_INT_LIMIT_COUNT = "limit";
    public static final String EXTRA_BOOLEAN_HAS_CAMERA = "camera";
    public static final String EXTRA_URI_OUTPUT = "output";
    public static final String EXTRA_URI_OUTPUT_TEMP = "output_temp";
    public static final String EXTRA_INT_MAXSIZEX = "maxsizex";
    public static final String EXTRA_INT_MAXSIZEY = "maxsizey";
    public static final String ACTION_GALLERY_FINISH = "com.zendelio.module.intent.action.PHOTO_GALLERY_FINISH";

    /**
     * Owns the file a camera capture is written to; it is removed again when the capture doesn't
     * return RESULT_OK.
     */
    CcFileProvider mFileProvider;
    /**
     * Set by both send methods so onDestroy doesn't broadcast a second time.
     */
    boolean mFinished;
    int mLimit;
    int mType;
    CcPhotoGalleryAdapter mAdapter;
    /**
     * After each load, index 0 is the "all" entry with a null id, followed by unique bucket ids in
     * the order first seen.
     */
    ArrayList<CcAlbumItem> mAlbums = new ArrayList<>();
    /**
     * Index into mAlbums; it is kept across reloads, so after a rescan it points into the rebuilt
     * list.
     */
    int mCurrentAlbum;
    RecyclerView mRecyclerView;
    ProgressBar mLoadingView;

    private void showLoading() {
        // The progress bar is created once and added centered over the layout; later calls only
        // make it visible again.
        if (mLoadingView == null) {
            int size = CcUtils.dp2px(30.0f);
            mLoadingView = new ProgressBar(getApplicationContext());
            mLoadingView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            addContentView(mLoadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            ));
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    void changeAlbum() {
        CcAlbumItem album = mAlbums.get(mCurrentAlbum);
        // The first entry's null id lets every item through; otherwise only items whose bucket id
        // matches pass.
        mAdapter.setFilter(imageItem -> album.id == null || album.id.equals(imageItem.albumId));
        ((TextView) findViewById(R.id.title)).setText(album.name);
    }

    String createFileName() {
        // Names have one-second resolution; a capture at 14:05:09 gives a name ending in
        // 140509.jpg.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String now = format.format(new Date());
        return now.concat(".jpg");
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    void initRecyclerView() {
        boolean hasCamera = getIntent().getBooleanExtra(EXTRA_BOOLEAN_HAS_CAMERA, false);
        mAdapter = new CcPhotoGalleryAdapter(mLimit, hasCamera);

        mAdapter.setListener(new CcPhotoGalleryAdapter.Listener() {
            @Override
            public void onCameraClick() {
                startCamera();
            }

            @Override
            public void onClick(int position) {
                // With a limit of one, a tap both selects and immediately sends, which is why the
                // submit button is hidden; otherwise it only refreshes the counter.
                if (mLimit == 1) {
                    sendImageUri();
                } else {
                    setCountText();
                }
            }
        });
        mRecyclerView = findViewById(R.id.recycler);
        // Three columns, matching the adapter's tile size of a third of the width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    void loadImageList() {
        // Android 13 (API 33) split storage reads into per-media permissions, so the one requested
        // follows the selected type. A denial closes the whole picker.
        CcPermission
                .with(this)
                .add((Build.VERSION.SDK_INT < 33)? Manifest.permission.READ_EXTERNAL_STORAGE
                        : (mType == TYPE_IMAGE)? Manifest.permission.READ_MEDIA_IMAGES: Manifest.permission.READ_MEDIA_VIDEO)
                .into(new CcPermissionManager.Target() {
                    @Override
                    public void onDenied(ArrayList<String> permissions) {
                        CcUtils.toast("파일 접근 권한이 필요합니다");
                        sendFinish();
                    }

                    @Override
                    public void onGranted() {
                        loadImageListOnConfirm();
                    }
                })
                .check();
    }

    void loadImageListOnConfirm() {
        // Rebuilding from scratch lets a rescan after a camera shot add the new photo and any new
        // album.
        mAlbums.clear();
        mAlbums.add(new CcAlbumItem(null, "전체보기"));

        ArrayList<CcImageItem> result = new ArrayList<>();

        Uri uri = mType == TYPE_IMAGE ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] columns = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = getContentResolver().query(uri, columns, null, null, order);
        if (cursor != null) {
            int colIdID = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int colAlbumID = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int colAlbumName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int colPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(colIdID);
                String path = cursor.getString(colPath);
                String albumId = cursor.getString(colAlbumID);
                String albumName = cursor.getString(colAlbumName);
                // Items are addressed by a content URI built from the row id; the DATA path only
                // serves the existence check.
                Uri imageUri = ContentUris.withAppendedId(uri, imageId);
                File file = new File(path);
                // Rows whose file is missing or empty are skipped, and so is their album if no
                // other row supplies it.
                if (file.isFile() && file.length() > 0) {
                    result.add(new CcImageItem(albumId, albumName, imageUri));
                    CcAlbumItem album = new CcAlbumItem(albumId, albumName);
                    // contains relies on CcAlbumItem.equals, so albums with the same bucket id are
                    // added once.
                    if (!mAlbums.contains(album)) {
                        mAlbums.add(album);
                    }
                }
            }
            cursor.close();
        }

        mAdapter.setItems(result);
        mAdapter.notifyDataSetChanged();
        // changeAlbum applies the filter and needs mAdapter from initRecyclerView, which onCreate
        // runs first.
        changeAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled capture, deletes the empty file created before
        // the camera was launched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            scanCameraImage();
        } else {
            mFileProvider.remove();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery_activity);

        // mFileProvider must exist before onActivityResult, which uses it on every result.
        mFileProvider = new CcFileProvider(this, (Uri) getIntent().getParcelableExtra(EXTRA_URI_OUTPUT));
        // A missing type falls back to 0, which is not TYPE_IMAGE, so the video collection is
        // queried.
        mType = getIntent().getIntExtra(EXTRA_INT_TYPE, 0);
        mLimit = getIntent().getIntExtra(EXTRA_INT_LIMIT_COUNT, 0);

        initRecyclerView();
        loadImageList();

        View btn = findViewById(R.id.submit);
        btn.setVisibility(mLimit == 1 ? View.GONE : View.VISIBLE);
        btn.setOnClickListener(v -> {
            sendImageUri();
        });

        ((TextView) findViewById(R.id.title)).setOnClickListener(v -> {
            showAlbumDialog();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by back press, or any other destroy without a send, still broadcasts, so the
        // caller's receiver fires onFailed and unregisters.
        if (!mFinished) {
            sendFinish();
        }
    }

    void processingImage(ArrayList<Uri> uris) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("잠시만 기다리세요");
        dialog.setCancelable(false);
        dialog.show();
        // Decoding and writing files runs off the UI thread, while the non-cancelable dialog
        // blocks further taps.
        new Thread(() -> {
            int maxX = getIntent().getIntExtra(EXTRA_INT_MAXSIZEX, 0);
            int maxY = getIntent().getIntExtra(EXTRA_INT_MAXSIZEY, 0);
            // A zero size from the extras skips resizing and returns the picked URIs as they are.
            if (maxX == 0 || maxY == 0) {
                runOnUiThread(() -> dialog.dismiss());
                sendFileListBroadcast(uris);
                return;
            }
            String dir = ((Uri)getIntent().getParcelableExtra(EXTRA_URI_OUTPUT_TEMP)).getPath();
            ArrayList<Uri> copy = new ArrayList<>();
            for (Uri uri : uris) {
                // Each item is scaled to fit maxX by maxY and written as a new file in the temp
                // directory. Items whose file can't be written are left out, so the result may be
                // shorter than the selection.
                Bitmap bitmap = CcBitmapTransform.with(CcPhotoGalleryActivity.this, uri)
                        .maxSize(maxX, maxY)
                        .getBitmap();
                File file = CcPhotoGalleryUtils.bitmapToFile(bitmap, dir, createFileName());
                if (file != null) {
                    copy.add(Uri.fromFile(file));
                }
            }
            runOnUiThread(() -> dialog.dismiss());
            sendFileListBroadcast(copy);
        }).start();
    }

    void scanCameraImage() {
        showLoading();
        String path = mFileProvider.getPath();
        if (path != null) {
            // Scanning adds the new photo to MediaStore so that the reload after it can list it.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    runOnUiThread(() -> {
                        hideLoading();
                        loadImageList();
                    });
                }
            });
        } else {
            hideLoading();
            CcUtils.toast("이미지 스캔 실패");
        }
    }

    void sendFileListBroadcast(ArrayList<Uri> uris) {
        Intent intent = new Intent(ACTION_GALLERY_FINISH)
                .setPackage(getPackageName())
                .putExtra(EXTRA_LIST_URIS, uris);
        sendBroadcast(intent);
        mFinished = true;
        finish();
    }

    void sendFinish() {
        Intent intent = new Intent(ACTION_GALLERY_FINISH)
                .setPackage(getPackageName());
        sendBroadcast(intent);
        mFinished = true;
        finish();
    }

    void sendImageUri() {
        ArrayList<Uri> selected = mAdapter.getSelectedImages();
        if (selected.size() > 0) {
            processingImage(selected);
        } else {
            CcUtils.toast("선택된 이미지가 없습니다");
        }
    }

    void setCountText() {
        // No selection shows an empty counter; three selected with no limit shows "3", and three
        // of five shows "3/5".
        int count = mAdapter.getSelectedImages().size();
        String result = "";
        if (count != 0) {
            if (mLimit == UNLIMITED) {
                result = "" + count;
            } else {
                result = String.format(Locale.getDefault(), "%d/%d", count, mLimit);
            }
        }
        ((TextView) findViewById(R.id.count)).setText(result);
    }

    void showAlbumDialog() {
        String[] albums = new String[mAlbums.size()];
        for (int i=0; i<mAlbums.size(); i++) {
            albums[i] = mAlbums.get(i).name;
        }
        new AlertDialog.Builder(this)
                .setItems(albums, (dialog, which) -> {
                    mCurrentAlbum = which;
                    changeAlbum();
                })
                .show();
    }

    void startCamera() {
        CcPermission
                .with(this)
                .add(Manifest.permission.CAMERA)
                .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .into(new CcPermissionManager.Target() {
                    @Override
                    public void onDenied(ArrayList<String> permissions) {
                        // Only one reason is toasted, camera first, and any denial closes the
                        // picker instead of returning to the grid.
                        if (permissions.contains(Manifest.permission.CAMERA)) {
                            CcUtils.toast("카메라 권한이 필요합니다");
                        } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            CcUtils.toast("파일 접근권한이 필요합니다");
                        }
                        sendFinish();
                    }

                    @Override
                    public void onGranted() {
                        startCameraOnConfirm();
                    }
                })
                .check();
    }

    void startCameraOnConfirm() {
        String filename = createFileName();
        // The empty target file is created first so the camera app has a content URI to write
        // into.
        if (mFileProvider.create(filename)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileProvider.getContentUri());
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            CcUtils.toast("파일 생성 실패");
        }
    }
}
