/*
 * Static helpers that load images from a file path or content Uri as downsampled bitmaps, read the
 * EXIF orientation as degrees, rotate or resize bitmaps, save them as JPEG and copy files. Both
 * loaders decode twice: a bounds-only pass fills outWidth and outHeight, getSampleSize turns those
 * into a power-of-two inSampleSize, then the real decode runs with it. rotate and resize recycle
 * their input whenever they do not return it unchanged, and bitmapToFile recycles it after
 * writing, so callers must keep only the returned bitmap. Errors are printed and reported as null,
 * false or the default orientation instead of being thrown.
 */
package com.zendelio.module.imagepicker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class CcImagePickerUtils {
	
	/**
	 * 원본이미지의 가로,세로 길이에 비해 더 작은 비율만큼 크기를 줄여서 로딩한다.
	 * 
	 * @param filename 원본 이미지 파일
	 * @param resize_width 크기를 줄일 가로 길이(최대)
	 * @param resize_height 크기를 줄일 세로 길이(최대)
	 * @return Bitmap
	 */
	public static Bitmap fileToBitmap(String filename, int resize_width, int resize_height) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; it only
		// fills outWidth and outHeight for the sample size step.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, resize_width, resize_height);
		// The flag must be cleared again, or the second decode would also return null.
		options.inJustDecodeBounds = false;

		// 이미지 데이터를 비트맵으로 받아온다.
		return BitmapFactory.decodeFile(filename, options);
	}
	
	/**
	 * Bitmap 을 file 로 저장한다.
	 * 
	 * @param bitmap 저장할 비트맵
	 * @param filename 저장할 파일이름(파일이 없으면 자동으로 생성한다.)
	 */
	public static void bitmapToFile(Bitmap bitmap, String filename) {
		FileOutputStream out = null;
		try {
			File file = new File(filename);
			if (!file.exists())
				file.createNewFile();

			out = new FileOutputStream(file);
			// The bitmap is written as JPEG at quality 100 whatever format it was loaded from.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// Recycling happens only after a successful compress, so the caller must not use the
			// bitmap after this call.
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same two-pass decode as fileToBitmap, but the Uri's stream is read once into memory so both
	 * passes can use the same bytes. Returns null when the stream cannot be opened or read.
	 */
	public static Bitmap uriToBitmap(ContentResolver cr, Uri uri, int resize_width, int resize_height) {
		InputStream inputStream = null;

		try {
			inputStream = cr.openInputStream(uri);
			if (inputStream != null) {

				byte[] byteArray = getByteArray(inputStream);
				if (byteArray == null) {
					return null;
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
				options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, resize_width, resize_height);
				options.inJustDecodeBounds = false;

				Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks into memory; the caller owns and closes the input
	 * stream.
	 */
	static byte[] getByteArray(InputStream inputStream) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;

			// read() returns -1 at end of stream. On an IOException, null is returned.
			while ((len = inputStream.read(buffer)) > -1) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			byteArrayOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Closing a ByteArrayOutputStream has no effect on its contents, so the bytes are still
		// available here.
		return byteArrayOutputStream.toByteArray();
	}
	
	public static int getExifOrientation(ContentResolver cr, Uri uri) {
		InputStream inputStream = null;
		// Starts at 1, the EXIF normal value, so a Uri that cannot be opened reports 0 degrees.
		int exifOrientation = 1;

		try {
			inputStream = cr.openInputStream(uri);
			if (inputStream != null) {
				ExifInterface exifInterface = new ExifInterface(inputStream);
				exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only the three pure rotation tags map to degrees; mirrored, transposed or unknown values
		// all fall through to 0.
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{
			return 90;
		}

		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
		{
			return 180;
		}

		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
		{
			return 270;
		}

		return 0;
	}
	

	public static boolean copy(String original_file_path, String save_file_path) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;

		FileChannel inChannel = null;
		FileChannel outChannel = null;

		try {
			inputStream = new FileInputStream(original_file_path);
			inChannel = inputStream.getChannel();

			outputStream = new FileOutputStream(save_file_path);
			outChannel = outputStream.getChannel();

			// Copies from position 0 for the input channel's full size at the time of the call.
			inChannel.transferTo(0, inChannel.size(), outChannel);

			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inChannel != null) {
				try {
					inChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outChannel != null) {
				try {
					outChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached when either file cannot be opened or the transfer throws.
		return false;
	}

	/**
	 * Rotates about the centre; createBitmap applies the matrix to the bounds, so a 400x300 bitmap
	 * at 90 degrees comes back as 300x400. A degree of 0 returns the same object without recycling
	 * it.
	 */
	public static Bitmap rotate(Bitmap bitmap, int rotate_degree) {
		if (rotate_degree == 0) {
			return bitmap;
		}

		Matrix rot_matrix = new Matrix();
		rot_matrix.setRotate(rotate_degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rot_matrix, true);
		bitmap.recycle();
		return result;
	}
	
	/**
	 * Returns the largest power of two not above the smaller of the width and height ratios, so
	 * both decoded sides stay at least the requested size. Example: 4000x3000 with 1000x1000 gives
	 * ratios 4 and 3, min 3; the loop goes 1 to 2 and stops at 4, so the result is 2 and the
	 * decode is 2000x1500. A zero requested size means no downsampling.
	 */
	public static int getSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth == 0 || reqHeight == 0) {
			return inSampleSize;
		}

		float ratio = Math.min((float) width / (float) reqWidth, (float) height / (float) reqHeight);
		inSampleSize = 1;
		while (inSampleSize * 2 <= ratio) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	/**
	 * Shrinks the bitmap to fit inside maxWidth by maxHeight while keeping its aspect ratio;
	 * bitmaps that already fit are returned as they are.
	 */
	public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();

		if (width <= maxWidth && height <= maxHeight) {
			return bitmap;
		}

		if (maxWidth == 0 || maxHeight == 0) {
			return bitmap;
		}

		float maxAspectRatio = (float) maxWidth / (float) maxHeight;
		float aspectRatio = width / height;

		Bitmap newBitmap = null;

		try {
			// A bitmap relatively wider than the box is limited by width, otherwise by height.
			// Example: 2000x1000 into 800x800 has ratio 2 against 1, so height becomes
			// 800*1000/2000 = 400 and width 800.
			if (maxAspectRatio < aspectRatio) {
				if (width > maxWidth) {
					height = maxWidth * height / width;
					width = maxWidth;
				}
			} else {
				if (height > maxHeight) {
					width = maxHeight * width / height;
					height = maxHeight; 
				}
			}

			try {
				newBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} finally {
			// The input is recycled even when scaling runs out of memory, in which case null is
			// returned.
			bitmap.recycle();
		}

		return newBitmap;
	}
}
