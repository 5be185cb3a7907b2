/*
 * Shows a grid of the device's images or videos for picking, optionally with a camera tile, and
 * returns the chosen Uris by broadcast. onCreate reads the extras, sets up the grid and asks for
 * read access. Once access is granted, loadMediaItems queries MediaStore, builds the folder list
 * and applies the current folder filter. Submitting starts a background thread that either resizes
 * the picks into a temporary directory or passes them through, then broadcasts
 * PHOTO_GALLERY_FINISH with the Uris. The camera path requests permissions, captures into the
 * prepared output, scans the new file and reloads the list.
 */
package com.quadaren.common.module.photogallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import app.config.ResourceIds;
import app.config.ResourceLayouts;

import com.zendelio.module.bitmaptransform.CcBitmapTransform;
import com.zendelio.module.common.CcUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import permissions.PermissionRequester;
import permissions.PermissionResult;

import gallery.CaptureOutput;
import gallery.Folder;
import gallery.ImageSaver;
import gallery.MediaItem;

public class DoPhotoGalleryActivity extends Activity {
    GalleryAdapter gridAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * After loadMediaItems, index 0 is the all-items entry with a null bucket id.
     */
    ArrayList<Folder> folders = new ArrayList<>();
    /**
     * Index into folders. It starts at 0, the all-items entry, and is kept across reloads.
     */
    int selectedFolderIndex;
    CaptureOutput _output_file;
    /**
     * 1 selects images; any other value selects videos, for both the query and the read
     * permission.
     */
    int _type;
    /**
     * 1 means single pick: a tap submits at once and the submit button is hidden. -1 shows a bare
     * count in updateCount, and any other value shows count/limit.
     */
    int _limit;
    boolean _finished;

    // 선택된 이미지를 리사이즈하거나 원본 유지, 임시 저장 경로에 복사
    private void processImages(ProgressDialog progress, ArrayList<Uri> uris) {
        int w = getIntent().getIntExtra("maxsizex", 0);
        int h = getIntent().getIntExtra("maxsizey", 0);
        if (w != 0 && h != 0) {
            String dir = ((Uri) getIntent().getParcelableExtra("output_temp")).getPath();
            ArrayList<Uri> temp = new ArrayList<>();

            for(Uri u: uris) {
                Bitmap b = decodeBitmap(u);
                if (b == null) continue;
                File saved = ImageSaver.save(CcBitmapTransform.with(b).maxSize(w, h).getBitmap(), dir, createFileName());
                if (saved != null) temp.add(Uri.fromFile(saved));
            }
            // The dialog belongs to the UI thread, so its dismissal is posted there.
            runOnUiThread(progress::dismiss);
            finishWithUris(temp);
        } else {
            runOnUiThread(progress::dismiss);
            finishWithUris(uris);
        }
    }

    // Uri로부터 비트맵 디코딩
    private Bitmap decodeBitmap(Uri uri) {
        // try-with-resources closes the stream, and an IOException yields null, which
        // processImages skips.
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onSubmitClick(View view) {
        submitSelected();
    }
    private void onTitleClick(View view) {
        showFolderDialog();
    }
    private void onFolderSelected(DialogInterface dialog, int which) {
        selectedFolderIndex = which;
        updateFolderFilter();
    }

    private void showProgress() {
        // The bar is created and added over the content once, centered; later calls only make it
        // visible again.
        if (progressBar == null) {
            int size = CcUtils.dp2px(30.0f);
            progressBar = new ProgressBar(getApplicationContext());
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            addContentView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    // 카메라 촬영 시작
    void launchCamera() {
        String fn = createFileName();
        // The camera starts only if the output could be prepared. Its Uri is passed as
        // EXTRA_OUTPUT so the image is written there, and the result returns to onActivityResult
        // with code 123.
        if (_output_file.prepare(fn)) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, _output_file.getUri());
            camera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(camera, 123);
        } else {
            CcUtils.toast("파일 생성 실패");
        }
    }

    // 폴더 필터링
    void updateFolderFilter() {
        // The filter captures this folder; matchesFolder lets the all-items entry, whose bucket id
        // is null, match every item.
        Folder f = folders.get(selectedFolderIndex);
        gridAdapter.setFilter(item -> matchesFolder(f, item));
        TextView title = findViewById(ResourceIds.title);
        title.setText(f.name);
    }

    private static boolean matchesFolder(Folder f, MediaItem item) {
        return f.bucketId == null || f.bucketId.equals(item.bucketId);
    }

    String createFileName() {
        // A fourteen-digit local timestamp plus .jpg, used for both camera captures and resized
        // copies.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())+".jpg";
    }

    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    void setupGrid() {
        boolean camera = getIntent().getBooleanExtra("camera", false);

        // 이미지 그리드 초기화
        gridAdapter = new GalleryAdapter(_limit, camera);
        // 클릭 리스너 등록 (단일 선택이면 바로 제출, 아니면 선택 개수 갱신)
        gridAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }

            @Override
            public void onClick(int position) {
                // With a limit of 1 a tap submits immediately; otherwise it only refreshes the
                // count.
                if (_limit == 1) submitSelected();
                else updateCount();
            }
        });
        // RecyclerView 설정
        recyclerView = findViewById(ResourceIds.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Any other request code, or a result other than OK, discards the prepared capture file.
        if (result == Activity.RESULT_OK && request == 123) {
            onCameraCaptured();
        } else {
            _output_file.discard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.photo_gallery_activity);

        _output_file = new CaptureOutput(this, ((Uri) getIntent().getParcelableExtra("output")));
        _type = getIntent().getIntExtra("type", 0);
        _limit = getIntent().getIntExtra("limit", 0);

        setupGrid();
        // setupGrid runs first so gridAdapter exists before the grant callback fills it.
        requestReadPermission();

        View submit = findViewById(ResourceIds.submit);
        submit.setVisibility((_limit == 1)? View.GONE: View.VISIBLE);
        submit.setOnClickListener(this::onSubmitClick);
        findViewById(ResourceIds.title).setOnClickListener(this::onTitleClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers back presses and other closes without a pick, so the listener still gets a finish
        // broadcast; _finished stops a second, empty one after a result was sent.
        if (!_finished) finishWithoutResult();
    }

    // 읽기 권한 확인
    void requestReadPermission() {
        // Below API 33 the single storage permission is used; from 33 on, the media-specific one
        // that matches _type. A denial ends the activity with no result.
        PermissionRequester.from(this)
                .permission((Build.VERSION.SDK_INT < 33)? Manifest.permission.READ_EXTERNAL_STORAGE
                        : (_type == 1)? Manifest.permission.READ_MEDIA_IMAGES: Manifest.permission.READ_MEDIA_VIDEO)
                .callback(new PermissionResult.PermissionCallback() {
                    @Override
                    public void onDenied(ArrayList<String> permissions) {
                        CcUtils.toast("파일 접근 권한이 필요합니다");
                        finishWithoutResult();
                    }

                    @Override
                    public void onGranted() {
                        loadMediaItems();
                    }
                }).request();
    }

    void loadMediaItems() {
        folders.clear();
        // Added before the query so it sits at index 0.
        folders.add(new Folder(null, "전체보기"));

        ArrayList<MediaItem> list = new ArrayList<>();
        Uri media = (_type == 1)
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] cc_projection = (_type == 1)?
                new String[] {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                } :
                new String[] {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                };
        // Newest items come first, by DATE_ADDED.
        Cursor cursor = getContentResolver().query(media, cc_projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int id_column = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int bucket_id_column = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucket_name_column = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int data_column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                int mediaId = cursor.getInt(id_column);
                String path = cursor.getString(data_column);
                String bucketId = cursor.getString(bucket_id_column);
                String bucketName = cursor.getString(bucket_name_column);
                Uri item_uri = ContentUris.withAppendedId(media, mediaId);
                // 파일 존재 확인
                File file = new File(path);
                // Rows whose DATA path is not an existing, non-empty regular file are skipped, so
                // they never create a folder entry either.
                if (!file.isFile() || file.length() <= 0) continue;

                if (bucketName == null) bucketName = "기타";
                list.add(new MediaItem(bucketId, bucketName, item_uri));

                Folder folder = new Folder(bucketId, bucketName);
                // Folders are added in the order first seen, so with newest-first sorting, the
                // folder holding the latest item follows the all-items entry.
                if (!folders.contains(folder)) folders.add(folder);
            }
            cursor.close();
        }
        // updateFolderFilter reapplies the previously selected folder to the new list.
        gridAdapter.setItems(list);
        gridAdapter.notifyDataSetChanged();
        updateFolderFilter();
    }

    // 선택된 이미지 처리
    void startProcessing(ArrayList<Uri> items) {
        ProgressDialog p = new ProgressDialog(this);
        p.setMessage("잠시만 기다리세요");
        p.setCancelable(false);
        p.show();
        // Processing runs off the UI thread, and the non-cancelable dialog blocks further taps
        // until processImages dismisses it.
        new Thread(() -> processImages(p, items)).start();
    }

    // 카메라 촬영 콜백
    void onCameraCaptured() {
        showProgress();
        String path = _output_file.getPath();
        // A null path means there is no capture file, so no scan is started.
        if (path != null) {
            MediaScannerConnection.scanFile(this, new String[] {path }, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() { }
                @Override
                public void onScanCompleted(final String s, final Uri uri) {
                    // The scan callback arrives off the UI thread, so finishing is posted back.
                    // Running the read request again reloads the list so the new image appears.
                    runOnUiThread(this::finishScan);
                }
                private void finishScan() {
                    hideProgress();
                    requestReadPermission();
                }
            });
        } else {
            hideProgress();
            CcUtils.toast("이미지 스캔 실패");
        }
    }

    // 결과 전달 후 종료
    void finishWithUris(ArrayList<Uri> items) {
        // The uris extra carries the final list, which may be resized copies under output_temp.
        sendBroadcast(new Intent("com.zendelio.module.intent.action.PHOTO_GALLERY_FINISH").putExtra("uris", items));
        _finished = true;
        finish();
    }
    void finishWithoutResult() {
        sendBroadcast(new Intent("com.zendelio.module.intent.action.PHOTO_GALLERY_FINISH"));
        _finished = true;
        finish();
    }

    // submit
    void submitSelected() {
        ArrayList<Uri> uris = gridAdapter.getSelectedImages();
        if (uris.size() > 0) startProcessing(uris);
        else CcUtils.toast("선택된 이미지가 없습니다");
    }

    // 선택된 이미지 개수 갱신
    void updateCount() {
        int count = gridAdapter.getSelectedImages().size();
        // Examples: 0 selected gives an empty string, 3 with limit -1 gives "3", and 3 with limit
        // 10 gives "3/10".
        String text = (count == 0)? "": (_limit == -1)? ""+ count: String.format(Locale.getDefault(), "%d/%d", count, _limit);
        TextView title = findViewById(ResourceIds.count);
        title.setText(text);
    }

    // 폴더 선택 다이얼로그
    void showFolderDialog() {
        String[] names = new String[folders.size()];
        // Names follow the order of folders, so the dialog's which index maps straight onto
        // selectedFolderIndex.
        for (int i = 0; i < folders.size(); i++) names[i] = folders.get(i).name;
        new AlertDialog.Builder(this)
                .setItems(names, this::onFolderSelected)
                .show();
    }

    // 카메라 권한 확인
    void requestCameraPermission() {
        // From API 29 only the camera permission is requested. Below that, WRITE_EXTERNAL_STORAGE
        // is requested as well.
        String[] permissions = (Build.VERSION.SDK_INT >= 29)?
            new String[]{Manifest.permission.CAMERA}:
            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If both permissions are denied, the toast names the camera, and any denial closes the
        // gallery with no result.
        PermissionRequester.from(this)
                .permissions(permissions)
                .callback(new PermissionResult.PermissionCallback() {
                    @Override
                    public void onDenied(ArrayList<String> permissions) {
                        if (permissions.contains(Manifest.permission.CAMERA)) {
                            CcUtils.toast("카메라 권한이 필요합니다");
                        } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            CcUtils.toast("파일 접근권한이 필요합니다");
                        }
                        finishWithoutResult();
                    }

                    @Override
                    public void onGranted() {
                        launchCamera();
                    }
                }).request();

    }
}
