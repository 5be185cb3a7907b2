/*
 * Decodes, scales, flips, rotates, crops and borders Android bitmaps, and converts between
 * bitmaps, drawables and JPEG files. Flip and both crops first shrink their input to the display
 * size through resizeMatchScreen, then draw into or build a new bitmap. When recycle is set, a
 * transform recycles its input once it has produced a different bitmap, so the caller must not
 * touch the passed bitmap afterwards. An out-of-memory error while building a result is caught in
 * most transforms, which then return the bitmap they already hold. File decoding reads the image
 * bounds first and picks a sample size from the ratio to the target size. On each out-of-memory
 * retry it doubles that sample size, and it gives up once the size passes MAX_SAMPLE_SIZE.
 */
package com.zendelio.module.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.obj.CcMeasure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public class CcImageUtils {

    private static final String FILE_NOT_FOUND_MSG = "Image file not found";

    /**
     * Pixel format for bitmaps created here from scratch and for decode options. It is a non-final
     * static, so changing it affects every later call from any caller.
     */
    public static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Retry loops stop once the doubled sample size exceeds this; a decode that starts at 32 and
     * runs out of memory goes to 64 and returns null.
     */
    public static final int MAX_SAMPLE_SIZE = 32;

    /**
     * Uses the application context's resources so the drawable is scaled for the device density
     * rather than treated as unscaled pixels.
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        Resources res = CcAppContext.get().getResources();
        return new BitmapDrawable(res, bitmap);
    }

    public static File bitmapToFile(Bitmap bitmap, String path) {
        // Default JPEG quality of 90 on the 0–100 scale of Bitmap.compress.
        return bitmapToFile(bitmap, path, 90);
    }

    public static Bitmap copyBitmap(Bitmap src) {
        // The second argument asks for a mutable copy, so the result can be drawn on with a Canvas
        // while the source stays untouched.
        return src.copy(src.getConfig(), true);
    }

    public static Bitmap cropCircle(Bitmap source) {
        return cropCircle(source, true);
    }

    public static Bitmap cropRoundCorner(Bitmap source) {
        return cropRoundCorner(source, 30);
    }

    public static Bitmap drawBorder(Bitmap source) {
        return drawBorder(source, Color.LTGRAY);
    }

    /**
     * A BitmapDrawable hands back its own backing bitmap, not a copy, so recycling the result also
     * breaks that drawable. Any other drawable is rendered at its intrinsic size. A drawable with
     * no intrinsic size, which reports -1, is rendered into a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
        }
        Canvas canvas = new Canvas(bitmap);
        // Stretching the drawable to the canvas makes it fill the new bitmap; it also changes the
        // drawable's own bounds as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Tries a full-size decode first and falls back to a display-sized sampled decode only on
     * out-of-memory. It returns null when that fallback finds no file, and also when the decoder
     * returns null for data it cannot read.
     */
    public static Bitmap fileToBitmap(File file) {
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                return resizeMatchScreen(file);
            } catch (FileNotFoundException inner) {
                inner.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Mirrors the bitmap along one axis. A null input is returned as is.
     */
    private static Bitmap flip(Bitmap source, boolean vertical, boolean recycle) {
        if (source == null) {
            return source;
        }
        // The image is shrunk to fit the screen before the flip, and this call recycles the
        // original, when recycle is set, if a smaller copy is made.
        source = resizeMatchScreen(source, recycle);
        final int width = source.getWidth();
        final int height = source.getHeight();

        // A scale of -1 on an axis mirrors it: vertical negates y for a top-to-bottom flip,
        // otherwise x is negated for a left-to-right flip.
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.setScale(1, -1);
            matrix.postTranslate(width, 0);
        } else {
            matrix.setScale(-1, 1);
            matrix.postTranslate(0, height);
        }
        try {
            Bitmap out = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (recycle) {
                // Recycling only a distinct result keeps the returned bitmap usable when
                // createBitmap hands back the same object.
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On failure the caller gets the display-sized bitmap, which may already be a shrunk
            // copy rather than the bitmap passed in.
            return source;
        }
    }

    public static Bitmap flipHorizontal(Bitmap source) {
        return flipHorizontal(source, true);
    }

    public static Bitmap flipVertical(Bitmap source) {
        return flipVertical(source, true);
    }

    /**
     * Two-pass setup: the bounds-only decode fills outWidth and outHeight without allocating
     * pixels, and then inJustDecodeBounds is cleared so the same options can decode for real. A
     * zero target skips the bounds read and decodes at full size.
     */
    public static BitmapFactory.Options getBitmapFactoryOptions(String path, int targetWidth, int targetHeight) {
        if (targetWidth == 0 || targetHeight == 0) {
            return getBitmapFactoryOptions(1);
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options1);
        options1.inJustDecodeBounds = false;
        return getBitmapFactoryOptions(options1, targetWidth, targetHeight);
    }

    /**
     * Mutates the given options and returns the same object. A sample size of 2 becomes 4, then 8,
     * and each step quarters the decoded pixel count.
     */
    public static BitmapFactory.Options getBitmapFactoryReduceOptions(BitmapFactory.Options options) {
        options.inSampleSize *= 2;
        return options;
    }

    public static Bitmap resize(Bitmap source, int toWidth, int toHeight) {
        return resize(source, toWidth, toHeight, true);
    }

    public static Bitmap resizeMatchScreen(Bitmap source) {
        return resizeMatchScreen(source, true);
    }

    /**
     * The sampled decode only gets near the bounds, so resizeMax(Bitmap) then scales to fit
     * exactly and recycles the sampled intermediate. A null decode, for data the decoder cannot
     * read, returns null at once without retrying.
     */
    public static Bitmap resizeMax(File file, int maxWidth, int maxHeight) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(FILE_NOT_FOUND_MSG + " : " + file.getAbsolutePath());
        }

        BitmapFactory.Options options = getBitmapFactoryOptions(file.getAbsolutePath(), maxWidth, maxHeight);
        while (true) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                return bitmap == null ? null : resizeMax(bitmap, maxWidth, maxHeight);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

                options = getBitmapFactoryReduceOptions(options);
                if (options.inSampleSize > MAX_SAMPLE_SIZE) {
                    break;
                }
            }
        }

        return null;
    }

    public static Bitmap rotate(Bitmap source, int rotation) {
        return rotate(source, rotation, true);
    }

    /**
     * Writes JPEG whatever extension the path has. Any exception in creating or writing the file
     * is logged and turns into a null return.
     */
    public static File bitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return null;
        }
        try {
            File f = new File(path);
            // check sdcard
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // FileOutputStream creates a missing file on its own, so this explicit create
                // matters only when external storage is mounted.
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                fos.close();
            }
            return f;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts the largest centred circle out of the screen-sized image into a square bitmap whose
     * side is the shorter dimension. Pixels outside the circle stay transparent.
     */
    public static Bitmap cropCircle(final Bitmap source, boolean recycle) {
        if (source == null) {
            return source;
        }
        Bitmap tempSource = resizeMatchScreen(source, recycle);
        final int width = tempSource.getWidth();
        final int height = tempSource.getHeight();
        try {
            BitmapShader shader;
            shader = new BitmapShader(tempSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Example: a 300x200 image gives size 200 and radius 100, then dx 50 and dy 0. The
            // shader is shifted 50 pixels left, so the middle 200x200 area fills the output.
            int size = Math.min(width, height);
            int radius = size / 2;
            if (width != 0 || height != 0) {
                // center the square crop
                float dx = (width - size) / 2.0F;
                float dy = (height - size) / 2.0F;

                Matrix matrix = new Matrix();
                matrix.setTranslate(-dx, -dy);
                shader.setLocalMatrix(matrix);
            }

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Bitmap out = Bitmap.createBitmap(size, size, BITMAP_CONFIG);
            Canvas canvas = new Canvas(out);
            canvas.drawCircle(radius, radius, radius, paint);
            // The screen-sized copy is a private intermediate, so it is freed even when the caller
            // asked not to recycle.
            if (tempSource != source) {
                tempSource.recycle();
            }
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On failure the screen-sized intermediate is returned instead of a circle.
            return tempSource;
        }
    }

    public static Bitmap cropRoundCorner(Bitmap source, float radius) {
        return cropRoundCorner(source, radius, true);
    }

    public static Bitmap drawBorder(Bitmap source, int color) {
        // Default border width is 1 dp converted to pixels for the current density.
        return drawBorder(source, color, CcUtils.dp2px(1.0F));
    }

    public static Bitmap flipHorizontal(Bitmap source, boolean recycle) {
        return flip(source, false, recycle);
    }

    public static Bitmap flipVertical(Bitmap source, boolean recycle) {
        return flip(source, true, recycle);
    }

    /**
     * Fits the bitmap inside toWidth x toHeight keeping its aspect ratio, and it may enlarge as
     * well as shrink. Example: 400x200 into 100x100 gives a width scale of 0.25 and a height scale
     * of 0.5. The smaller scale is used, so the height becomes 0.25*200 = 50 and the result is
     * 100x50.
     */
    public static Bitmap resize(Bitmap source, int toWidth, int toHeight, boolean recycle) {
        float srcWidth = source.getWidth();
        float srcHeight = source.getHeight();
        float destWidth = toWidth;
        float widthScale = destWidth / srcWidth;
        float destHeight = toHeight;
        float heightScale = destHeight / srcHeight;

        if (widthScale > heightScale) {
            destWidth = heightScale * srcWidth;
        } else {
            destHeight = widthScale * srcHeight;
        }

        try {
            Bitmap out = Bitmap.createScaledBitmap(source, Math.round(destWidth), Math.round(destHeight), true);
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Bounds the bitmap by the current display size. It only ever shrinks: a bitmap already within
     * the display is returned as the same object.
     */
    public static Bitmap resizeMatchScreen(Bitmap source, boolean recycle) {
        CcMeasure.Size size = CcScreenUtils.getDisplaySize();
        try {
            Bitmap out = resizeMax(source, size.width, size.height, recycle);
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Rotates by the given degrees around the bitmap centre. A rotation of 0 returns the input
     * object unchanged.
     */
    public static Bitmap rotate(Bitmap source, int rotation, boolean recycle) {
        if (source == null || rotation == 0) {
            return source;
        }

        Matrix m = new Matrix();
        m.setRotate(rotation, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
        try {
            Bitmap out = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Recycles the source by default when a scaled copy is made.
     */
    public static Bitmap resizeMax(Bitmap source, int maxWidth, int maxHeight) {
        return resizeMax(source, maxWidth, maxHeight, true);
    }

    /**
     * Rounds all four corners with the given radius, in pixels of the display-sized bitmap. A
     * radius of 0 returns the input unchanged. The round rect covers the whole bitmap, so only the
     * corner areas outside it stay transparent, and the output keeps the same size.
     */
    public static Bitmap cropRoundCorner(Bitmap source, float radius, boolean recycle) {
        if (source == null || radius == 0) {
            return source;
        }
        source = resizeMatchScreen(source, recycle);
        final int width = source.getWidth();
        final int height = source.getHeight();

        try {
            final Rect rect = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rect);

            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Bitmap out = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            Canvas canvas = new Canvas(out);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    public static Bitmap drawBorder(Bitmap source, int color, float strokeWidth) {
        return drawBorder(source, color, strokeWidth, true);
    }

    /**
     * Copies the source onto a new bitmap of the same size and strokes its four edges. A stroke is
     * centred on its line, so on the outer edges about half of its width falls outside the bitmap
     * and is clipped. A 2 px stroke therefore shows about 1 px.
     */
    public static Bitmap drawBorder(Bitmap source, int color, float strokeWidth, boolean recycle) {
        if (source == null || strokeWidth == 0) {
            return source;
        }
        final int width = source.getWidth();
        final int height = source.getHeight();

        Bitmap out = Bitmap.createBitmap(width, height, BITMAP_CONFIG);

        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);

        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawLine(0, 0, width, 0, p);
        canvas.drawLine(width, 0, width, height, p);
        canvas.drawLine(width, height, 0, height, p);
        canvas.drawLine(0, height, 0, 0, p);
        if (recycle) {
            if (out != source) {
                source.recycle();
            }
        }
        return out;
    }

    /**
     * Decodes with a sample size chosen against the display, with no exact scaling afterwards, so
     * the result can exceed the display. Example: a 4000x3000 image on a 1080x1920 display gives a
     * ratio of max(3.70, 1.56) = 3.70. That picks sample 2, so the decoded image is 2000x1500.
     */
    public static Bitmap resizeMatchScreen(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(FILE_NOT_FOUND_MSG + " : " + file.getAbsolutePath());
        }
        CcMeasure.Size size = CcScreenUtils.getDisplaySize();
        BitmapFactory.Options options = getBitmapFactoryOptions(file.getAbsolutePath(), size.width, size.height);
        for (; ; ) {
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

                options = getBitmapFactoryReduceOptions(options);
                if (options.inSampleSize > MAX_SAMPLE_SIZE) {
                    break;
                }
            }
        }

        return null;
    }

    /**
     * The bounds decode reads from the stream, so decoding the pixels with these options needs a
     * fresh or reset stream.
     */
    public static BitmapFactory.Options getBitmapFactoryOptions(InputStream is, int targetWidth, int targetHeight) {
        if (targetWidth == 0 || targetHeight == 0) {
            return getBitmapFactoryOptions(1);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect outPadding = new Rect();
        BitmapFactory.decodeStream(is, outPadding, options);
        options.inJustDecodeBounds = false;
        return getBitmapFactoryOptions(options, targetWidth, targetHeight);
    }

    /**
     * Fits within the bounds keeping the aspect ratio and never enlarges. Example: 4000x3000 into
     * 1080x1920 gives a source ratio of 1.33 and a bound ratio of 0.56. Width is the limiting
     * side, so the height becomes 3000*1080/4000 = 810 and the result is 1080x810.
     */
    public static Bitmap resizeMax(Bitmap source, int maxWidth, int maxHeight, boolean recycle) {
        float srcWidth = source.getWidth();
        float srcHeight = source.getHeight();

        // Returning the same object here is why callers compare out with source before recycling.
        if (srcWidth <= maxWidth && srcHeight <= maxHeight) {
            return source;
        }

        // compute the final size.
        float srcRatio = srcWidth / srcHeight;
        float destRatio = (float) maxWidth / maxHeight;

        if (destRatio < srcRatio) {
            if (srcWidth > maxWidth) {
                srcHeight = srcHeight * maxWidth / srcWidth;
                srcWidth = maxWidth;
            }
        } else if (srcHeight > maxHeight) {
            srcWidth = srcWidth * maxHeight / srcHeight;
            srcHeight = maxHeight;
        }

        try {
            Bitmap out = Bitmap.createScaledBitmap(source, Math.round(srcWidth), Math.round(srcHeight), true);
            if (recycle) {
                if (out != source) {
                    source.recycle();
                }
            }
            return out;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Expects outWidth and outHeight already filled by a bounds decode. The ratio is how many
     * times larger the image is than the target on its worse axis. The largest listed sample size
     * that is not above the ratio is chosen, so on that axis the decoded image stays at least the
     * target size. Example: a ratio of 5.3 picks 4.
     */
    private static BitmapFactory.Options getBitmapFactoryOptions(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        float imageWidth = options.outWidth;
        float imageHeight = options.outHeight;
        float ratio = Math.max(imageWidth / targetWidth, imageHeight / targetHeight);

        if (ratio >= 32) {
            options.inSampleSize = 32;
        } else if (ratio >= 16) {
            options.inSampleSize = 16;
        } else if (ratio >= 8) {
            options.inSampleSize = 8;
        } else if (ratio >= 6) {
            options.inSampleSize = 6;
        } else if (ratio >= 4) {
            options.inSampleSize = 4;
        } else if (ratio >= 2) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        options.inPreferredConfig = BITMAP_CONFIG;
        options.inPurgeable = true;
        options.inDither = true;
        return options;
    }

    /**
     * Builds the same decode settings with a fixed sample size and no bounds read.
     */
    public static BitmapFactory.Options getBitmapFactoryOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = BITMAP_CONFIG;
        options.inPurgeable = true;
        options.inDither = true;
        options.inSampleSize = inSampleSize;

        return options;
    }
}
