/*
 * Makes empty timestamped JPEG files inside one directory, given by a URI's path. It returns
 * FileProvider content URIs for them under the authority package name plus ".fileprovider". The
 * last created path is kept for getFilePath and remove.
 */
package com.zendelio.module.imagepicker;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CcImagePickerFileProvider {

    Context mContext;
    String mFilePath;
    String mPath;

    public CcImagePickerFileProvider(Context context, Uri uri) {
        mContext = context;
        mPath = uri.getPath();
    }

    public Uri createContentUri() {
        File mediaStorageDir = new File(mPath);
        // The directory is created when needed. Null is returned if it cannot be made.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }

        // The pattern has second resolution. A second call within the same second gets the
        // existing file back instead of a new one.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";

        File file = new File(mediaStorageDir, imageFileName);

        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            mFilePath = file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String authority = mContext.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(mContext, authority, file);
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Deletes only the most recently created file. It does nothing if createContentUri never
     * succeeded.
     */
    public void remove() {
        if (mFilePath != null)
            new File(mFilePath).delete();
    }
}
