package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcAppContext;

import java.io.File;

public class CcFileUtils {
    /**
     * Deletes everything inside dirPath, sub directories included; the directory itself stays.
     */
    public static void removeAllFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null)
            return;

        for (File file : files) {
            if (file.isDirectory())
                removeAllFiles(file.getAbsolutePath());
            file.delete();
        }
    }

    /**
     * The app's own directory named sub on external storage, created if missing.
     */
    public static File getPackageDirectory(String sub) {
        return CcAppContext.get().getExternalFilesDir(sub);
    }
}
