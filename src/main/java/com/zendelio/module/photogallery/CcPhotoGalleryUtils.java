/*
 * Writes a Bitmap as a JPEG into a directory under a name that does not clash with existing files.
 * bitmapToFile asks createNewFile for the target file. createNewFile creates the directory if
 * needed and takes a free name from getNewFileName. A failure at any step comes back as null
 * rather than as an exception.
 */
package com.zendelio.module.photogallery;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CcPhotoGalleryUtils {

    /**
     * Encodes at JPEG quality 100 and recycles the bitmap after writing, so the caller must not
     * draw it afterwards. The stream is closed in finally whether or not the write succeeded.
     */
    public static File bitmapToFile(Bitmap bitmap, String fullPath, String fileName) {
        FileOutputStream outputStream = null;
        try {
            File toFile = createNewFile(fullPath, fileName);
            if (toFile == null) {
                return null;
            }

            outputStream = new FileOutputStream(toFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            bitmap.recycle();
            return toFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static File createNewFile(String fullPath, String fileName) {
        File filePath = new File(fullPath);
        // A missing directory is created with all its parents, and null is returned if that fails.
        if (!filePath.exists() && !filePath.mkdirs()) {
            return null;
        }

        String newName = getNewFileName(fullPath, fileName);
        File file = new File(filePath, newName);
        if (file.exists()) {
            return file;
        }

        try {
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNewFileName(String toFilePath, String fileName) {
        final int lastIndex = fileName.lastIndexOf(".");

        String fileNoExt;
        String fileExt;

        if (lastIndex != -1) {
            fileNoExt = fileName.substring(0, lastIndex);
            fileExt = fileName.substring(lastIndex);
        } else {
            fileNoExt = fileName;
            fileExt = "";
        }
        int index = 0;
        File file = new File(toFilePath, fileName);
        // Counts upward from 0 until a free name is found. With photo.jpg and photo_0.jpg present
        // the result is photo_1.jpg, and a name without a dot just gains the suffix.
        while (file.exists()) {
            fileName = fileNoExt + "_" + index + fileExt;
            file = new File(toFilePath, fileName);
            index++;
        }
        return fileName;
    }
}
