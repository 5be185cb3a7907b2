/*
 * The older entry point to the picker. Its static factories return a CcImagePickerManager.Builder
 * whose type parameter picks the form of the result: Bitmap, File or Uri. get() lazily creates a
 * single shared instance with double-checked locking and keeps the context returned by
 * CcAppContext.set.
 */
package com.zendelio.module.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zendelio.module.common.CcAppContext;

import java.io.File;

@Deprecated
public class CcImagePicker {

    private static CcImagePicker sPicker;

    Context mContext;

    private CcImagePicker(Context context) {
        mContext = CcAppContext.set(context);
    }

    public static CcImagePickerManager.Builder<Bitmap> asBitmap(Context context) {
        return new CcImagePickerManager.Builder<>(context, Bitmap.class);
    }

    public static CcImagePickerManager.Builder<File> asFile(Context context) {
        return new CcImagePickerManager.Builder<>(context, File.class);
    }

    public static CcImagePickerManager.Builder<Uri> asUri(Context context) {
        return new CcImagePickerManager.Builder<>(context, Uri.class);
    }

    /**
     * The first caller's context creates the instance. Contexts passed on later calls are ignored.
     */
    public static CcImagePicker get(Context context) {
        if (sPicker == null) {
            synchronized (CcImagePicker.class) {
                if (sPicker == null)
                    sPicker = new CcImagePicker(context);
            }
        }
        return sPicker;
    }

    /**
     * Same as asBitmap.
     */
    public static CcImagePickerManager.Builder<Bitmap> with(Context context) {
        return asBitmap(context);
    }
}
