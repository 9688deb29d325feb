/*
 * Bitmap helpers that scale to an exact size with filtering and write a bitmap to a path as JPEG.
 */
package com.fenbedor.Util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class HImageUtil {

	public static Bitmap resizeBitmap(Bitmap a_bitmap, int a_nWidth, int a_nHeight) {

		return Bitmap.createScaledBitmap(a_bitmap, a_nWidth, a_nHeight, true);

	}

	public static boolean SaveBitmapToFilePath(Bitmap a_bitmap, String a_strPath) {

		try (FileOutputStream out = new FileOutputStream(a_strPath)) {
			// Quality 90; the result is compress's own success flag, and an IOException, including
			// failure to open the path, gives false.
			return a_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}

	}

}
