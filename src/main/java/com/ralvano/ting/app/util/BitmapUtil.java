/*
 * Produces bitmaps of about 130 by 130 pixels from image files and maps file URIs to filesystem
 * paths. loadThumbnail and compressImage both follow the same steps: decode only the bounds, pick
 * a sample size with calculateInSampleSize, decode the reduced image, then resize it with
 * scaleBitmap. compressImage also writes the result as JPEG. externalPath is read once when the
 * class loads and is the prefix that uriToPath matches.
 */
package com.ralvano.ting.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
	public final static String externalPath = String
			.valueOf(Environment.getExternalStorageDirectory().getPath());

	/**
	 * Picks a sample size so the decoded image has at most about 130*130 pixels. lowerBound is the
	 * factor that pixel count needs, and a target side of -1 uses lowerBound alone. Values up to 8
	 * round up to a power of two, larger ones up to a multiple of 8. Example: a 520x390 image with
	 * inSize 130 gives lowerBound ceil(sqrt(12)) = 4 and min(4, 3) = 3, which is raised to 4. A
	 * 1300x1300 image gives 10, which rounds to 16.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int inSize) {
		double width = options.outWidth;
		double height = options.outHeight;
		// 最大像素数为130*130
		int lowerBound = (int) Math.ceil(Math.sqrt(width * height / 16900.0));
		int sampleSize;
		if (inSize == -1) {
			sampleSize = 128;
		} else {
			sampleSize = (int) Math.min(Math.floor(width / inSize),
					Math.floor(height / inSize));
		}
		if (sampleSize < lowerBound) {
			sampleSize = lowerBound;
		} else if (inSize == -1) {
			sampleSize = lowerBound;
		}
		int roundedSize;
		if (sampleSize <= 8) {
			roundedSize = 1;
			while (roundedSize < sampleSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (sampleSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * Resizes to exactly newWidth by newHeight with separate x and y factors, so the aspect ratio
	 * is not kept. A null source gives null.
	 */
	private static Bitmap scaleBitmap(Bitmap source, int newWidth,
			int newHeight) {
		int oldWidth=0,  oldHeight=0;
		float fWidth=0,fHeight =0;
		Bitmap scaleBmp =null;
		int width = newWidth;
		int height = newHeight;
		
		if (source !=null)
		{
		 oldWidth = source.getWidth();
		 oldHeight = source.getHeight();
		 fWidth = (float)width/(float)oldWidth;
		 fHeight = (float)height/(float)oldHeight;
		 Matrix matrix = new Matrix();
		 matrix.postScale(fWidth, fHeight);
		 scaleBmp = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, matrix, true);
		}
		return scaleBmp;
	}
	
	/**
	 * A blank path or an undecodable file gives null; otherwise the reduced image is stretched to
	 * 130x130.
	 */
	public static Bitmap loadThumbnail(String filePath)
	{
		Bitmap bitmap = null;
		
		boolean stop = AppUtils.isBlank(filePath);
		if (!stop){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 130);
			options.inJustDecodeBounds = false;
			
			bitmap = BitmapUtil.decodeFileSafely(filePath, options);
		}		
		return BitmapUtil.scaleBitmap(bitmap, 130, 130);
	}
	

	/**
	 * Decodes through the stream's file descriptor and closes the stream in finally. A missing
	 * file, an IO error or an OutOfMemoryError gives null instead of propagating.
	 */
	private static Bitmap decodeFileSafely(String filePath,
			BitmapFactory.Options options) {
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			bitmap = null;
			fis = null;
			File imageFile = new File(filePath);
			fis = new FileInputStream(imageFile);			
			bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
					options);
		} catch (FileNotFoundException ex1) {
			ex1.printStackTrace();
		} catch (OutOfMemoryError ex2) {
			ex2.printStackTrace();
		} catch (IOException ex3) {
			ex3.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}
        
		return bitmap;
	}
	
	/**
	 * Returns the DATA column of the first row, or an empty string when there is no cursor or no
	 * row.
	 */
	public static String getPathFromUri(Activity activity, Uri oldUri) {
		String newUri = "";
		Cursor cursor = activity.managedQuery(oldUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            	newUri = cursor.getString(index);
            }
        }
        return newUri;
	}
	
	
	/**
	 * The URI is percent-decoded first, so %20 becomes a space. Only file URIs under externalPath
	 * or /mnt/sdcard are mapped, both onto the current external storage directory; anything else
	 * gives null.
	 */
	public static String uriToPath(Uri uri) {
		
		String externalSDCard, emulatedSDCard;
		
		String decodedPath = Uri.decode(uri.toString());
		String FILE_EXTERNAL = "file://" + externalPath + File.separator;
		String FILE_EMULATED = "file:///mnt/sdcard" + File.separator;
				
		String retPath = null;

		if (decodedPath.startsWith(FILE_EXTERNAL)) {
			externalSDCard = Environment.getExternalStorageDirectory().getPath();		
			retPath = externalSDCard + File.separator
					+ decodedPath.substring(FILE_EXTERNAL.length());
		} else if (decodedPath.startsWith(FILE_EMULATED)) {
			emulatedSDCard = Environment.getExternalStorageDirectory().getPath();		
			retPath = emulatedSDCard + File.separator
					+ decodedPath.substring(FILE_EMULATED.length());
		}

		return retPath;
	}
	
	/**
	 * Writes a JPEG of inPath with neither side above 130 pixels to outPath, and writes nothing if
	 * decoding fails. The first decode only reads the size, so bitmap stays null until scaling.
	 */
	public static void compressImage(String inPath, String outPath)
			throws IOException {
		
		BitmapFactory.Options options2;
		
		// 获取缩略图130*130
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options2 = new BitmapFactory.Options();
		options2.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(inPath, options2);
		
		String maxWidthStr = "130";
		String maxHeightStr = "130";
		
		int MAX_W = Integer.parseInt(maxWidthStr);
		int MAX_H = Integer.parseInt(maxHeightStr);		
		
	    int minSide = Math.min(MAX_W, MAX_H); //130
		
		options2.inSampleSize = BitmapUtil
				.calculateInSampleSize(options2, minSide);
		options2.inJustDecodeBounds = false;
		options2.inInputShareable = true;
		options2.inPurgeable = true;
		
		Bitmap bitmapNew = BitmapFactory.decodeFile(inPath, options2);

		if (bitmapNew != null) 
		{			
			int[] size = new int[2];
			size[0] = bitmapNew.getWidth();
			size[1] = bitmapNew.getHeight();
			
			if ((size[0] > MAX_W) || (size[1] > MAX_H)) 
			{
				// Both sides shrink by one factor so the longer becomes 130: a decoded 300x200
				// bitmap gives ratio 130/300 and size 130x86.
				double ratio = MAX_W / (double) Math.max(size[0],size[1]);
				size = new int[] { (int) (size[0] * ratio),(int) (ratio * size[1]) };
			}

			bitmap = BitmapUtil.scaleBitmap(bitmapNew, size[0],size[1]);

			if (bitmap != null) {				
				FileOutputStream fi = new FileOutputStream(outPath);
				try {

				// 将位图转换为字节数组
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] b = stream.toByteArray();
				// 将字节数组写入到刚创建的图片文件中
				fi.write(b);
				} finally {
				fi.close();
				}
			}
		}
	}
}
