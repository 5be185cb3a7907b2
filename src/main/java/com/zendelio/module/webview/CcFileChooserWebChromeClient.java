/*
 * Handles file inputs in web pages by routing the WebView's file chooser requests to pickers
 * inside the app or to a system chooser. onShowFileChooser reads the first accepted MIME type and
 * the mode. An image or unspecified type in single mode opens CcImagePicker, and in multiple mode
 * opens CcPhotoGallery with camera, a size cap and a limit of LIMIT items. Any other request uses
 * the intent from FileChooserParams, started through CcActivityStarter, and parseFileChooserResult
 * turns its result into a Uri array. The openFileChooser overloads all go to the single image
 * picker and deliver a single Uri.
 */
package com.zendelio.module.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zendelio.module.common.tools.CcActivityStarter;
import com.zendelio.module.imagepicker.CcImagePicker;
import com.zendelio.module.photogallery.CcPhotoGallery;

/**
 * setWebChromeClient 했을 경우 web에서 input type=file 태그의 기능을 담당하기 위해 필요한 클래스입니다.
 * openFileChooser를 override함으로써 web의 file chooser 호출에 대한 처리를 담당합니다.
 * android 5.0(lollipop)부터는 openFileChooser 가 deprecated 되서 onShowFileChooser를 override 해서 처리해야 합니다.
 * 따라서 android lollipop 부터는 WebChromeClient.FileChooserParams 값을 통해 app의 파일 시스템을 사용할지 기본 file intent를 사용할지 결정합니다.
 * 하지만 android 5.0 미만 버전까지 고려하려면 openFileChooser 의 처리도 필요한 상황입니다.
 */

public class CcFileChooserWebChromeClient extends WebChromeClient {
    public static final int MAX_WIDTH = 2048;
    public static final int MAX_HEIGHT = 2048;
    public static final int LIMIT = 10;
    Context mContext;

    public CcFileChooserWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        final int mode = fileChooserParams.getMode();
        String mimeType = fileChooserParams.getAcceptTypes().length != 0 ? fileChooserParams.getAcceptTypes()[0] : "";
        boolean isMime = mimeType.equals("image/*") || mimeType.equals("");

        if(isMime && mode == FileChooserParams.MODE_OPEN)
            startImagePicker(filePathCallback);
        else if(isMime && mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            startPhotoGallery(filePathCallback);
        else
            startFileChooser(filePathCallback, fileChooserParams);

        // Returning true means this client has taken the request, so every path below must end by
        // calling filePathCallback.
        return true;
    }

    /**
     * Unlike startImagePicker, this path sets no maxSize and delivers a single Uri instead of an
     * array; the listener path passes null.
     */
    private void startImagePickerUntilLollipop(ValueCallback<Uri> filePathCallback) {
        CcImagePicker.asUri(mContext)
                .into(filePathCallback::onReceiveValue)
                .listener(() -> filePathCallback.onReceiveValue(null))
                .start();
    }

    /**
     *
     * Used below API 21 (Lollipop)
     *
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        startImagePickerUntilLollipop(filePathCallback);
    }

    /**
     *
     * Used below API 21 (Lollipop)
     *
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        startImagePickerUntilLollipop(filePathCallback);
    }

    /**
     *
     * Used below API 21 (Lollipop)
     *
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        startImagePickerUntilLollipop(filePathCallback);
    }

    /**
     *
     * WebChromeClient.FileChooserParams 있는 정보로 적당한 UI를 띄어줍니다.
     *
     */
    void startFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = fileChooserParams.createIntent();
        // Adds the allow-multiple extra explicitly when the mode asks for several files.
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        CcActivityStarter.startActivityForResult(mContext, intent, (resultCode, data) ->
            filePathCallback.onReceiveValue(parseFileChooserResult(resultCode, data)));
    }

    public static Uri[] parseFileChooserResult(int resultCode, Intent data) {
        // A result carrying ClipData is read item by item, so a pick of 3 files gives an array of
        // 3 URIs. Any other result, including a cancel or a missing intent, is handed to
        // FileChooserParams.parseResult.
        if (resultCode == Activity.RESULT_OK && data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++)
                uris[i] = clip.getItemAt(i).getUri();
            return uris;
        }
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }

    void startImagePicker(final ValueCallback<Uri[]> filePathCallback) {
        // The single picked Uri is wrapped in a one-element array to fit the array callback; the
        // listener path passes null.
        CcImagePicker.asUri(mContext)
                .maxSize(MAX_WIDTH, MAX_HEIGHT)
                .into(uri -> filePathCallback.onReceiveValue(new Uri[] {uri}))
                .listener(() -> filePathCallback.onReceiveValue(null))
                .start();
    }

    void startPhotoGallery(final ValueCallback<Uri[]> filePathCallback) {
            // Allows camera capture, caps each image at MAX_WIDTH by MAX_HEIGHT and allows up to
            // LIMIT picks. The chosen list is converted to a Uri array, and the listener path
            // passes null.
            CcPhotoGallery.with(mContext)
                    .camera(true)
                    .maxSize(MAX_WIDTH, MAX_HEIGHT)
                    .limit(LIMIT)
                    .into(list -> filePathCallback.onReceiveValue(list.toArray(new Uri[0])))
                    .listener(() -> filePathCallback.onReceiveValue(null))
                    .start();
    }

}
