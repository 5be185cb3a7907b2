/*
 * Creates a file under a directory URI's path, then exposes it as a FileProvider content URI for
 * other apps or as a plain path, and deletes it on request. create must succeed before the other
 * calls return anything but null or false.
 */
package com.zendelio.module.photogallery;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CcFileProvider {
    private Context mContext;
    private Uri mOutput;
    private File mFile;

    public CcFileProvider(Context context, Uri output) {
        mContext = context;
        mOutput = output;
    }

    /**
     * Missing parent directories are made and an existing file of that name is reused; on any
     * failure mFile keeps its previous value.
     */
    public boolean create(String filename) {
        File parent = new File(mOutput.getPath());
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                return false;
            }
        }
        File child = new File(parent, filename);
        try {
            if (!child.exists()) {
                if (!child.createNewFile()) {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        mFile = child;
        return true;
    }

    public Uri getContentUri() {
        if (mFile != null) {
            // FileProvider.getUriForFile needs a provider registered under this authority.
            String auth = mContext.getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(mContext, auth, mFile);
        }
        return null;
    }

    public String getPath() {
        if (mFile != null) {
            return mFile.getPath();
        }
        return null;
    }

    public boolean remove() {
        return mFile != null && mFile.delete();
    }
}
