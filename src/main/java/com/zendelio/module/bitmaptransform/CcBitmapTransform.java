/*
 * Builds a chain of bitmap edits over a Bitmap, a file or a content Uri, decoding pixels as late
 * as possible. For file and Uri sources the constructors decode only the bounds and can queue an
 * EXIF-based rotation. Scaling, rotation and flips only add to one Matrix and update the predicted
 * output size. The first pixel operation (a crop or getBitmap) calls createBitmapByMatrix. It
 * decodes the source with a power-of-two sample size matched to that predicted size and then
 * applies the matrix in one pass. Each replaced bitmap is recycled, so earlier results must not be
 * reused.
 */
package com.zendelio.module.bitmaptransform;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import androidx.exifinterface.media.ExifInterface;

public class CcBitmapTransform {

    /**
     * Used both as the filter flag of the matrix pass and as the Paint antialias flag for the
     * circular and rounded crops.
     */
    private boolean mFilter = true;
    /**
     * Carries the original bounds from the bounds-only decode; nulled after the full decode.
     */
    private BitmapFactory.Options mOptions;

    private Matrix mMatrix = new Matrix();
    /**
     * True while mMatrix holds transforms not yet applied to pixels.
     */
    private boolean mIsMatrixChanged;

    /**
     * At most one source is pending: bytes from a Uri or a file path, each nulled once decoded
     * into mBitmap.
     */
    private byte[] mByteArray;
    private String mPath;
    private Bitmap mBitmap;

    /**
     * Predicted size after all queued transforms; it drives the sample size and the default crop
     * sizes.
     */
    private float mMeasuredWidth;
    private float mMeasuredHeight;

    public static CcBitmapTransform with(Bitmap bitmap) {
        return new CcBitmapTransform(bitmap);
    }

    public static CcBitmapTransform with(File file) {
        return new CcBitmapTransform(file);
    }

    public static CcBitmapTransform with(Context ctx, Uri uri) {
        return new CcBitmapTransform(ctx, uri);
    }

    public static BitmapFactory.Options createOptions() {
        BitmapFactory.Options result = new BitmapFactory.Options();
        result.inPreferredConfig = Bitmap.Config.ARGB_8888;
        result.inPurgeable = true;
        result.inDither = true;

        return result;
    }

    public float getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public float getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public CcBitmapTransform(Context ctx, Uri uri) {
        this(ctx, uri, createOptions(), true);
    }

    /**
     * The Uri content is read fully into memory. EXIF is read from a second stream because the
     * first is consumed.
     */
    public CcBitmapTransform(Context ctx, Uri uri, BitmapFactory.Options options, boolean fixRotation) {

        ContentResolver resolver = ctx.getContentResolver();
        handleInputStream(resolver, uri, (is) -> mByteArray = getByteArray(is));

        // On a read failure the object is left with zero measured size and no source.
        if(mByteArray == null) return;

        // With inJustDecodeBounds set, decoding returns no pixels and only fills
        // outWidth/outHeight; resetting it lets the later full decode with the same options
        // produce pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(mByteArray, 0, mByteArray.length, options);
        options.inJustDecodeBounds = false;
        mOptions = options;

        mMeasuredWidth = options.outWidth;
        mMeasuredHeight = options.outHeight;

        // Must follow the size setup, because rotation pivots on and may swap the measured size.
        if(fixRotation == true) handleInputStream(resolver, uri, (is) -> rotation(getDegrees(is)));
    }

    public CcBitmapTransform(File file) {
        this(file, createOptions(), true);
    }

    public CcBitmapTransform(File file, BitmapFactory.Options options, boolean fixRotation) {

        mPath = file.getPath();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        options.inJustDecodeBounds = false;
        mOptions = options;

        mMeasuredWidth = options.outWidth;
        mMeasuredHeight = options.outHeight;

        if(fixRotation == true) rotation(getDegrees(mPath));
    }

    public CcBitmapTransform(Bitmap bitmap) {
        // Works on a mutable copy, so recycling in setBitmap never touches the caller's bitmap.
        mBitmap = bitmap.copy(bitmap.getConfig(), true);
        mMeasuredWidth = mBitmap.getWidth();
        mMeasuredHeight = mBitmap.getHeight();
    }

    public CcBitmapTransform antialias(boolean enable) {

        mFilter = enable;
        return this;
    }

    public CcBitmapTransform maxSize(int maxWidth, int maxHeight) {

        // Takes the tighter bound and only shrinks; 4000x3000 into 1000x1000 gives min(0.25,
        // 0.333) = 0.25, so 1000x750, while a scale of 1 or more returns unchanged.
        float scale = Math.min(maxWidth / mMeasuredWidth, maxHeight / mMeasuredHeight);
        if(!(scale < 1)) return this;

        mMatrix.postScale(scale, scale);

        mMeasuredWidth *= scale;
        mMeasuredHeight *= scale;

        mIsMatrixChanged = true;
        return this;
    }

    public CcBitmapTransform resize(int width, int height) {

        // Axes scale independently, so the aspect ratio can change; 400x300 resized to 200x200
        // uses 0.5 and 0.667.
        float scaleX = width / mMeasuredWidth;
        float scaleY = height / mMeasuredHeight;

        mMatrix.postScale(scaleX, scaleY);

        mMeasuredWidth *= scaleX;
        mMeasuredHeight *= scaleY;

        mIsMatrixChanged = true;

        return this;
    }

    public CcBitmapTransform rotation(int degree) {
        if(degree == 0) return this;

        mMatrix.postRotate(degree, mMeasuredWidth / 2, mMeasuredHeight / 2);

        // Odd multiples of 90, including -90, swap the sides (4000x3000 becomes 3000x4000).
        // Multiples of 180 keep them. Other angles use the bounding box, so 45 degrees on 100x100
        // gives about 141.4x141.4.
        if(degree % 90 == 0 && degree % 180 != 0) {
            float temp = mMeasuredWidth;
            mMeasuredWidth = mMeasuredHeight;
            mMeasuredHeight = temp;
        } else if(degree % 180 != 0) {
            // bounding box of the rotated image
            double radian = Math.toRadians(degree);
            float width = mMeasuredWidth;
            mMeasuredWidth = (float) (Math.abs(width * Math.cos(radian)) + Math.abs(mMeasuredHeight * Math.sin(radian)));
            mMeasuredHeight = (float) (Math.abs(width * Math.sin(radian)) + Math.abs(mMeasuredHeight * Math.cos(radian)));
        }

        mIsMatrixChanged = true;

        return this;
    }

    public CcBitmapTransform flipHorizontal() {

        // No pivot is needed because Bitmap.createBitmap with a matrix shifts the mapped bounds
        // back to the origin.
        mMatrix.postScale(-1, 1);

        mIsMatrixChanged = true;

        return this;
    }

    public CcBitmapTransform flipVertical() {

        mMatrix.postScale(1, -1);

        mIsMatrixChanged = true;

        return this;
    }

    public CcBitmapTransform crop(int x, int y, int width, int height) {

        // Pending transforms are applied first, so x and y are in the transformed image's
        // coordinates.
        createBitmapByMatrix();

        setBitmap(Bitmap.createBitmap(mBitmap, x, y, width, height));

        mMeasuredWidth = mBitmap.getWidth();
        mMeasuredHeight = mBitmap.getHeight();

        return this;
    }

    public CcBitmapTransform crop(int width, int height, float gravityX, float gravityY) {

        // Gravity 0 aligns left or top, 0.5 centres and 1 aligns right or bottom; cropping 1000
        // wide to 600 at 0.5 gives offsetX 200.
        int offsetX = (int) ((mMeasuredWidth - width) * gravityX);
        int offsetY = (int) ((mMeasuredHeight - height) * gravityY);

        return crop(offsetX, offsetY, width, height);
    }

    public CcBitmapTransform cropCircle(float diameter, float gravityX, float gravityY) {

        createBitmapByMatrix();

        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();

        float radius = diameter / 2;

        // The shader is shifted so the chosen square of the source lands at the origin of the
        // diameter-sized output, and the circle is painted with it.
        Paint paint = createShaderPaint(mBitmap, (width - diameter) * gravityX, (height - diameter) * gravityY);
        Bitmap result = Bitmap.createBitmap((int) diameter, (int) diameter, mBitmap.getConfig());

        Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, paint);

        setBitmap(result);

        mMeasuredWidth = mBitmap.getWidth();
        mMeasuredHeight = mBitmap.getHeight();

        return this;
    }

    public CcBitmapTransform cropCircle() {
        // The default is the largest circle that fits, centred.
        float diameter = Math.min(mMeasuredWidth, mMeasuredHeight);
        float gravityX = 0.5f;
        float gravityY = 0.5f;

        return cropCircle(diameter, gravityX, gravityY);
    }

    public CcBitmapTransform cropRoundedCorner(float width, float height, float gravityX, float gravityY, float radiusRatio) {

        createBitmapByMatrix();

        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();

        // A radiusRatio of 1 rounds to half the shorter side; 200x100 at 0.5 gives a radius of 25.
        float radius = Math.min(width, height) * radiusRatio / 2;
        RectF rect = new RectF(0, 0, width, height);

        Paint paint = createShaderPaint(mBitmap, (bitmapWidth - width) * gravityX, (bitmapHeight - height) * gravityY);
        Bitmap clipped = Bitmap.createBitmap((int) width, (int) height, mBitmap.getConfig());

        Canvas canvas = new Canvas(clipped);
        canvas.drawRoundRect(rect, radius, radius, paint);

        setBitmap(clipped);

        mMeasuredWidth = mBitmap.getWidth();
        mMeasuredHeight = mBitmap.getHeight();

        return this;
    }

    public CcBitmapTransform cropRoundedCorner(float radiusRatio) {

        return cropRoundedCorner(mMeasuredWidth, mMeasuredHeight, 0.5f, 0.5f, radiusRatio);
    }

    public Bitmap getBitmap() {
        createBitmapByMatrix();

        return mBitmap;
    }

    private void createBitmapByMatrix() {

        // Decoding happens only while a raw source remains; the decode methods null it, so later
        // calls skip this step.
        if(mByteArray != null) mBitmap = decodeByteArray();
        else if(mPath != null) mBitmap = decodeFile();


        if(mIsMatrixChanged == true) {

            setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, mFilter));

            // Reset after applying, so the same transforms are not applied again on the next pixel
            // operation.
            mMatrix.reset();
            mIsMatrixChanged = false;
        }
    }

    private int getSampleSize(int imageWidth, int imageHeight, float requestWidth, float requestHeight) {

        int result = 1;
        if(requestWidth == 0 || requestHeight == 0) return result;

        // Picks the largest power of two not above the shrink ratio; 4000x3000 for 1000x750 gives
        // 4, and for 1500x1125 (ratio 2.67) gives 2.
        float scale = Math.min(imageWidth / requestWidth, imageHeight / requestHeight);

        while(result * 2 <= scale) {
            result *= 2;
        }

        return result;
    }

    private Bitmap decodeByteArray() {
        int sampleSize = getSampleSize(mOptions.outWidth, mOptions.outHeight, mMeasuredWidth, mMeasuredHeight);
        if(sampleSize > 1) {
            // The matrix was built against full-size coordinates, so pre-scaling by the sample
            // size restores them; a queued 0.25 scale on a 1/4 decode becomes a net 1.0.
            mMatrix.preScale(sampleSize, sampleSize);
            mIsMatrixChanged = true;
        }

        mOptions.inSampleSize = sampleSize;
        Bitmap result = BitmapFactory.decodeByteArray(mByteArray, 0, mByteArray.length, mOptions);

        // Dropping the bytes makes this a one-time decode and frees the buffer.
        mByteArray = null;
        mOptions = null;

        return result;
    }

    private Bitmap decodeFile() {
        int sampleSize = getSampleSize(mOptions.outWidth, mOptions.outHeight, mMeasuredWidth, mMeasuredHeight);
        if(sampleSize > 1) {
            mMatrix.preScale(sampleSize, sampleSize);
            mIsMatrixChanged = true;
        }

        mOptions.inSampleSize = sampleSize;
        Bitmap result = BitmapFactory.decodeFile(mPath, mOptions);

        mPath = null;
        mOptions = null;

        return result;
    }

    private void setBitmap(Bitmap bitmap) {

        // Bitmap.createBitmap can return its source unchanged, and recycling that would destroy
        // the kept bitmap.
        if(mBitmap != bitmap) {
            mBitmap.recycle();
            mBitmap = bitmap;
        }
    }

    private byte[] getByteArray(InputStream is) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int length;
            while((length = is.read(buffer)) > -1) {
                baos.write(buffer, 0, length);
            }
            baos.flush();

            return baos.toByteArray();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try { baos.close(); } catch(IOException e) { e.printStackTrace(); }
        }

        // Reached only on a read error; the Uri constructor then stops early.
        return null;
    }

    private Paint createShaderPaint(Bitmap bitmap, float translateX, float translateY) {

        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if(translateX != 0 || translateY != 0) {
            Matrix matrix = new Matrix();
            // The offset is negated so the region starting at (translateX, translateY) is drawn at
            // the canvas origin.
            matrix.setTranslate(-translateX, -translateY);
            shader.setLocalMatrix(matrix);
        }

        Paint defaultPaint = new Paint();
        defaultPaint.setAntiAlias(mFilter);
        defaultPaint.setShader(shader);
        return defaultPaint;
    }

    interface InputStreamHandler {
        void onInputStream(InputStream is);
    }

    private void handleInputStream(ContentResolver resolver, Uri uri, InputStreamHandler handler) {
        // Failures opening or handling the stream are printed and swallowed, leaving the handler's
        // target unset, and the stream is closed either way.
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            if(is != null) handler.onInputStream(is);;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An unreadable file gives 0, meaning no rotation is queued.
     */
    private int getDegrees(String str) {
        try {
            ExifInterface exif = new ExifInterface(str);
            return getDegrees(exif);
        } catch(IOException e) {
            e.printStackTrace();
        }
        return 0;
    }



    private int getDegrees(InputStream is) {
        try {
            return getDegrees(new ExifInterface(is));
        } catch(IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private int getDegrees(ExifInterface exif) {

        // EXIF orientation, defaulting to 1 (normal): 6 = 90, 3 = 180, 8 = 270 degrees
        int orientation = exif.getAttributeInt("Orientation", 1);
        if(orientation == 6) { return 90; }
        else if(orientation == 3) { return 180; }
        else if(orientation == 8) { return 270; }

        // Any other orientation, including the mirrored ones, yields no rotation.
        return 0;
    }
}
