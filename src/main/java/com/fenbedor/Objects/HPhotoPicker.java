/*
 * Starts a gallery pick with ACTION_PICK and stores the activity, listener and crop ratio in the
 * singleton until the host activity passes the result to onActivityResult. That method reads the
 * picked content fully into memory, decodes it, optionally crops its centre with CropCenter and
 * reports to the listener once. Only one pick can be pending, since a new pick overwrites the
 * stored listener and ratio.
 */
package com.fenbedor.Objects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Singleton that picks a picture from the gallery for a result and, when asked, crops its centre
 * to an aspect ratio. The activity hands its results to onActivityResult.
 */
public class HPhotoPicker {

	public static final int REQUEST_PICK_FROM_ALBUM = 0x4850;

	public static final int ERROR_CANCELED = 1;
	public static final int ERROR_LOAD_FAILED = 2;

	static HPhotoPicker m_sharedInstance = null;

	private Activity m_activity = null;
	private HPhotoPickerListener m_listener = null;
	private int m_nCropX = 0;
	private int m_nCropY = 0;

	public interface HPhotoPickerListener {
		void onSelectedPhotoFromPath(String a_strFilePath);
		void onSelectedPhotoFromCamera(Bitmap a_bitmapSelected, boolean a_bAppliedCrop);
		void onSelectedPhotoFromAlbum(Bitmap a_bitmapSelected, boolean a_bAppliedCrop, long a_nSelectedFileSize);
		void onFailedLoadPhoto(int a_nErrorCode);
	}

	public static HPhotoPicker shared() {

		synchronized (HPhotoPicker.class) {

			if (m_sharedInstance == null) {
				m_sharedInstance = new HPhotoPicker();
			}

		}

		return m_sharedInstance;

	}

	public void PickPhotoFromAlbum(Activity a_activity, HPhotoPickerListener a_listener) {

		PickPhotoFromAlbumApplyCrop(a_activity, 0, 0, a_listener);

	}

	// A crop applies only when both a_nCropX and a_nCropY are positive.
	public void PickPhotoFromAlbumApplyCrop(Activity a_activity, int a_nCropX, int a_nCropY, HPhotoPickerListener a_listener) {

		m_activity = a_activity;
		m_listener = a_listener;
		m_nCropX = a_nCropX;
		m_nCropY = a_nCropY;

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		a_activity.startActivityForResult(intent, REQUEST_PICK_FROM_ALBUM);

	}

	public boolean onActivityResult(int a_nRequestCode, int a_nResultCode, Intent a_data) {

		// A result with the right code but no pending pick is also left to the caller.
		if (a_nRequestCode != REQUEST_PICK_FROM_ALBUM || m_listener == null) return false;

		HPhotoPickerListener listener = m_listener;
		// Cleared before any callback, so a repeated result for the same pick is ignored.
		m_listener = null;

		if (a_nResultCode != Activity.RESULT_OK || a_data == null || a_data.getData() == null) {
			listener.onFailedLoadPhoto(ERROR_CANCELED);
			return true;
		}

		byte[] bytes = null;
		// The activity stored when the pick started supplies the content resolver;
		// try-with-resources closes the stream.
		try (InputStream in = m_activity.getContentResolver().openInputStream(a_data.getData())) {
			bytes = in.readAllBytes();
		} catch (Exception e) {}

		Bitmap bitmap = (bytes == null) ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			listener.onFailedLoadPhoto(ERROR_LOAD_FAILED);
			return true;
		}

		boolean bApplyCrop = (m_nCropX > 0 && m_nCropY > 0);
		if (bApplyCrop) {
			bitmap = CropCenter(bitmap, m_nCropX, m_nCropY);
		}

		// The size passed on is the number of bytes read from the picked content.
		listener.onSelectedPhotoFromAlbum(bitmap, bApplyCrop, bytes.length);
		return true;

	}

	// The largest centred part of the picture whose sides are in the ratio a_nCropX:a_nCropY.
	private static Bitmap CropCenter(Bitmap a_bitmap, int a_nCropX, int a_nCropY) {

		int nWidth = a_bitmap.getWidth();
		int nHeight = a_bitmap.getHeight();

		// Cross-multiplying compares the width-to-height ratio with cropX:cropY without division,
		// and the long casts keep the products from overflowing int. For example, 64x96 with 1:1
		// compares 64 > 96, which is false, so the height becomes 64*1/1 = 64.
		if ((long) nWidth * a_nCropY > (long) nHeight * a_nCropX) {
			nWidth = (int) ((long) nHeight * a_nCropX / a_nCropY);
		} else {
			nHeight = (int) ((long) nWidth * a_nCropY / a_nCropX);
		}

		// In the 64x96 example the kept part starts at (0, 16) and is 64x64.
		return Bitmap.createBitmap(a_bitmap, (a_bitmap.getWidth() - nWidth) / 2, (a_bitmap.getHeight() - nHeight) / 2, nWidth, nHeight);

	}

}
