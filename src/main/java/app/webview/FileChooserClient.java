/*
 * Answers WebView file-chooser requests by opening one of three pickers, chosen from the first
 * accepted MIME type and the chooser mode. Image requests with mode 0 open a single-image picker.
 * Image requests with mode 1 open a photo gallery limited to 10 items. Every other request uses
 * the system intent from the chooser parameters. Each path finishes by handing the WebView
 * callback an array of URIs, or null on cancel. Returning true keeps the WebView waiting for that
 * callback.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zendelio.module.common.tools.CcActivityStarter;
import com.quadaren.common.MainActivity;

import java.util.ArrayList;

import com.zendelio.module.imagepicker.CcImagePicker;
import com.zendelio.module.photogallery.CcPhotoGallery;
import com.zendelio.module.webview.CcFileChooserWebChromeClient;

public class FileChooserClient extends WebChromeClient {
    /**
     * Used as the launch context for every picker and activity start.
     */
    Context context;

    public FileChooserClient(Context context, final MainActivity activity) {
        this.context = context;
    }

    private static void handleActivityResult(ValueCallback<Uri[]> filePathCallback, int resultCode, Intent data) {
        // The result code and intent are converted by the shared parser, and its array is passed
        // to WebView unchanged.
        filePathCallback.onReceiveValue(CcFileChooserWebChromeClient.parseFileChooserResult(resultCode, data));
    }

    private static void onImagePicked(ValueCallback<Uri[]> filePathCallback, Uri uri) {
        filePathCallback.onReceiveValue(new Uri[]{ uri });
    }
    private static void onImagePickerCancelled(ValueCallback<Uri[]> filePathCallback) {
        // Passing null tells WebView the request was cancelled, which lets it open a chooser
        // again.
        filePathCallback.onReceiveValue(null);
    }
    private static void onGalleryPicked(ValueCallback<Uri[]> filePathCallback, ArrayList<Uri> uriList) {
        // A list of three URIs becomes a three-element array.
        filePathCallback.onReceiveValue(uriList.toArray(new Uri[0]));
    }
    private static void onGalleryCancelled(ValueCallback<Uri[]> filePathCallback) {
        filePathCallback.onReceiveValue(null);
    }

    void startIntentChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = fileChooserParams.createIntent();
        if( fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE ) {
            // createIntent does not allow multiple selection by itself, so the extra is added for
            // MODE_OPEN_MULTIPLE.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        CcActivityStarter.startActivityForResult(context, intent, (resultCode, data) -> {
            handleActivityResult(filePathCallback, resultCode, data);
        });
    }

    void startImagePicker(ValueCallback<Uri[]> filePathCallback) {
        // The picker is set up with a 2048 by 2048 size bound, and cancellation is also routed
        // back to the callback.
        CcImagePicker.asUri(context)
          .maxSize(2048, 2048)
          .into(uri -> onImagePicked(filePathCallback, uri))
          .listener(() -> onImagePickerCancelled(filePathCallback))
          .start();
    }

    void startGalleryPicker(ValueCallback<Uri[]> filePathCallback) {
        // At most 10 items can be picked, with the same size bound as the single picker.
        CcPhotoGallery.with(context)
          .maxSize(2048, 2048)
          .limit(10)
          .into(uriList -> onGalleryPicked(filePathCallback, uriList))
          .listener(() -> onGalleryCancelled(filePathCallback))
          .start();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.i("TAG-onShowFileChooser", "start");
        // 안드로이드 33 이상에서는 로그를 남기며 같은 방식으로 선택기를 연다
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            boolean isImagePickMode = false;
            int mode = fileChooserParams.getMode();

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // An empty accept list counts as "", which is treated as an image request.
            String acceptType = acceptTypes.length != 0 ? acceptTypes[0] : "";

            if (acceptType.equals("image/*") || acceptType.equals(""))
                isImagePickMode = true;

            // 0 and 1 are MODE_OPEN and MODE_OPEN_MULTIPLE, so an image request in MODE_SAVE falls
            // through to the intent chooser.
            if (isImagePickMode && mode == 0) {
                Log.i("TAG-onShowFileChooser", "start image picker");
                startImagePicker(filePathCallback);

            } else if (isImagePickMode && mode == 1) {
                Log.i("TAG-onShowFileChooser", "start photo gallery");
                startGalleryPicker(filePathCallback);

            } else {
                Log.i("TAG-onShowFileChooser", "start image picker");
                startIntentChooser(filePathCallback, fileChooserParams);
            }
        } else {
            boolean isImagePickMode = false;
            int mode = fileChooserParams.getMode();

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = acceptTypes.length != 0 ? acceptTypes[0] : "";

            if (acceptType.equals("image/*") || acceptType.equals(""))
                isImagePickMode = true;

            if (isImagePickMode && mode == 0) {
                startImagePicker(filePathCallback);

            } else if (isImagePickMode && mode == 1) {
                startGalleryPicker(filePathCallback);

            } else {
                startIntentChooser(filePathCallback, fileChooserParams);
            }
        }
        // Returned for every request, since each path ends up calling the callback.
        return true;
    }
}
