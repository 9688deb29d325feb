/*
 * Replays a file of static calls in place of Unity: each line becomes a reflective call on the
 * launched app, the main looper then runs until the log goes quiet, and only the log lines added
 * since the last print are shown. The count nPrinted carries across lines, so the first call also
 * prints what the launch logged.
 */
package com.valravan.magicschool;

import android.content.Context;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the part of Unity, the host that can't run here: with the stub server started and the app
 * launched by AppTestBase, it calls each line of the file named by -Dunity.calls (class, method
 * and arguments, tab-separated) as AndroidJavaClass.CallStatic does, and prints what the log
 * shows after each. Run: mvn -q test -Dtest=UnityHost -Dunity.calls=unity-calls.tsv
 */
public class UnityHost extends AppTestBase {

	@Test
	public void run() throws Exception {
		// As a device would: the data directory reports the figures of the disk that holds the working folder.
		File folder = new File("").getAbsoluteFile();
		// ShadowStatFs takes block counts, so each byte figure is divided by its BLOCK_SIZE.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (folder.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
				(int) (folder.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (folder.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
		int nPrinted = 0;
		for (String strLine : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "unity-calls.tsv")))) {
			if (strLine.isEmpty() || strLine.startsWith("#")) continue;
			// fields[0] is the class and fields[1] the method; a line with fewer than two fields
			// throws.
			String[] fields = strLine.split("\t");
			System.out.println("> " + strLine.replace('\t', ' '));
			Object result = call(Class.forName(fields[0]), fields[1], Arrays.copyOfRange(fields, 2, fields.length));
			// Void methods give null, so only real return values are printed.
			if (result != null) System.out.println("= " + result);
			settle();
			List<ShadowLog.LogItem> items = ShadowLog.getLogs();
			for (; nPrinted < items.size(); nPrinted++) {
				System.out.println("  " + items.get(nPrinted).tag + ": " + items.get(nPrinted).msg);
			}
		}
	}

	// A first Context parameter gets UnityPlayer.currentActivity; a trailing String... takes the rest.
	private static Object call(Class<?> a_class, String a_strMethod, String[] a_args) throws Exception {
		// Public static methods of that name are tried in getMethods order, and the first whose
		// parameters fit the strings is called.
		for (Method method : a_class.getMethods()) {
			if (!method.getName().equals(a_strMethod) || !Modifier.isStatic(method.getModifiers())) continue;
			Class<?>[] types = method.getParameterTypes();
			List<Object> args = new ArrayList<Object>();
			int nNext = 0;
			for (int i = 0; i < types.length; i++) {
				if (i == 0 && Context.class.isAssignableFrom(types[0])) {
					args.add(UnityPlayer.currentActivity);
				} else if (i == types.length - 1 && method.isVarArgs()) {
					// Example: for (Context, String...) given the strings a and b, the array gets
					// both and nNext becomes 2.
					args.add(Arrays.copyOfRange(a_args, Math.min(nNext, a_args.length), a_args.length));
					nNext = a_args.length;
				} else if (nNext < a_args.length) {
					args.add(a_args[nNext++]);
				}
			}
			// Both counts must match: f(String, String) given three strings fills both parameters
			// but leaves nNext at 2, so it is skipped.
			if (args.size() == types.length && nNext == a_args.length) {
				return method.invoke(null, args.toArray());
			}
		}
		throw new NoSuchMethodException(a_class.getName() + "." + a_strMethod + " with " + a_args.length + " arguments");
	}

	// Runs the main looper until the log has been still for half a second, 10 s at most.
	private static void settle() throws InterruptedException {
		long nEnd = System.currentTimeMillis() + 10000;
		long nStill = System.currentTimeMillis();
		// Starting at -1 makes the first pass record the count and restart the half-second still
		// period.
		int nCount = -1;
		while (System.currentTimeMillis() < nEnd && System.currentTimeMillis() - nStill < 500) {
			idle();
			if (ShadowLog.getLogs().size() != nCount) {
				nCount = ShadowLog.getLogs().size();
				nStill = System.currentTimeMillis();
			}
			Thread.sleep(20);
		}
	}
}
