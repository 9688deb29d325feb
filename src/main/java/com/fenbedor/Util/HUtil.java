/*
 * Static helpers for the app's directories, an MD5 hex digest, string settings kept in one private
 * SharedPreferences file, and a simple alert posted through HProcManager.
 */
package com.fenbedor.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fenbedor.Manager.HProcManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HUtil {

	private static final String APP_DATA_NAME = "HAppData";

	public static void CreateHomeDirectory(Context a_context) {

		// Only the directory creation done inside GetHomeDirectory is wanted here.
		GetHomeDirectory(a_context);

	}

	public static String GetHomeDirectory(Context a_context) {

		File dir = a_context.getFilesDir();
		// The mkdirs result is ignored, so a directory that already exists is fine.
		dir.mkdirs();
		return dir.getAbsolutePath();

	}

	public static String GetCaptureDirectory(Context a_context, String a_strName) {

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a_strName);
		dir.mkdirs();
		return dir.getAbsolutePath();

	}

	public static String MD5(String a_strText) {

		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(a_strText.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as positive, and %032x pads it because BigInteger drops
			// leading zero bytes; a digest starting with byte 0x0a gives a string starting "0a".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}

	}

	public static void SaveAppData(Context a_context, String a_strKey, String a_strValue) {

		// commit writes synchronously, so the value is stored when this returns.
		getAppData(a_context).edit().putString(a_strKey, a_strValue).commit();

	}

	public static String LoadAppData(Context a_context, String a_strKey) {

		return LoadAppData(a_context, a_strKey, "");

	}

	public static String LoadAppData(Context a_context, String a_strKey, String a_strDefault) {

		return getAppData(a_context).getString(a_strKey, a_strDefault);

	}

	public static void ShowSimpleAlert(Context a_context, String a_strMessage) {

		// Posted to the main looper, so this can be called from any thread once HProcManager.Init
		// has run.
		HProcManager.shared().RunInMainThread(new AlertMessageProc(a_context, a_strMessage));

	}

	private static SharedPreferences getAppData(Context a_context) {

		return a_context.getSharedPreferences(APP_DATA_NAME, Context.MODE_PRIVATE);

	}

}
