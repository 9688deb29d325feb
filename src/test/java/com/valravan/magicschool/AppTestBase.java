/*
 * Base for the Robolectric tests: before each test it starts the one shared stub server if needed,
 * resets the app's static singletons and builds a fresh UnityPlayerActivity. Helpers then run the
 * paused main looper and read ShadowLog, where unity() picks the NativeManager lines out of the
 * Unity tag, while a reader thread collects the server's later output.
 */
package com.valravan.magicschool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stub server and the app as its launcher does, with the singletons of an earlier test
 * cleared, and reads what reached Unity and the SDK stand-ins from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	// The stub server's output lines, such as the log rows it received.
	protected static final List<String> m_serverLines = new ArrayList<String>();
	/**
	 * Null until the first launch; from then on, the same process serves every later test in this
	 * JVM and is destroyed by a shutdown hook.
	 */
	private static Process m_server = null;

	protected ActivityController<UnityPlayerActivity> m_controller;
	protected UnityPlayerActivity m_activity;

	@Before
	public void launch() throws Exception {
		launch(new Intent());
	}

	/**
	 * Can run twice in one test: a test that calls it with its own intent replaces the activity
	 * the Before method built, and the singletons are reset again.
	 */
	protected void launch(Intent a_intent) throws Exception {
		startServer();
		for (String strClass : new String[] { "com.common.ad.HAdProcManager", "com.common.appdata.AppDataManager",
				"com.fenbedor.Manager.HProcManager", "com.fenbedor.Manager.HActivityManager", "com.fenbedor.Objects.HPhotoPicker" }) {
			// getDeclaredField throws if a listed class lacks a field of exactly this name, so
			// renaming it in any of them breaks every test.
			Field field = Class.forName(strClass).getDeclaredField("m_sharedInstance");
			field.setAccessible(true);
			field.set(null, null);
		}
		m_controller = Robolectric.buildActivity(UnityPlayerActivity.class, a_intent).setup();
		m_activity = m_controller.get();
		idle();
	}

	protected static void idle() {
		// Runs only what is already queued on the paused main looper; work that other threads post
		// later needs a later call, which is why waitFor repeats it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Runs the main looper, network replies included, until the condition holds or 10 s pass.
	protected static boolean waitFor(BooleanSupplier a_condition) throws InterruptedException {
		long nEnd = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			// The looper runs before the check, so a condition that is already met returns true
			// without sleeping; false means the 10 s ran out.
			if (a_condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > nEnd) return false;
			Thread.sleep(10);
		}
	}

	protected static List<String> logs(String a_strTag) {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(a_strTag)) {
			list.add(item.msg);
		}
		return list;
	}

	// The messages that reached the Unity method NativeManager.<a_strMethod>.
	protected static List<String> unity(String a_strMethod) {
		List<String> list = new ArrayList<String>();
		for (String strLine : logs("Unity")) {
			if (strLine.startsWith("NativeManager." + a_strMethod + ": ")) {
				// 16 is the length of "NativeManager." plus ": "; for "NativeManager.OnRecCode:
				// FRIEND7" it skips 9 + 16 = 25 characters, leaving FRIEND7.
				list.add(strLine.substring(a_strMethod.length() + 16));
			}
		}
		return list;
	}

	// Starts stubs/server once and points the JVM's HTTP and HTTPS at it.
	private static synchronized void startServer() throws Exception {
		if (m_server != null) return;
		// Runs from the working folder with python3 on the path; stderr is merged into stdout, so
		// the reader sees any errors among the lines.
		m_server = new ProcessBuilder("python3", "stubs/server/stub_server.py").redirectErrorStream(true).start();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(m_server.getInputStream(), "UTF-8"));
		// The first line carries the port after a five-character prefix, and the second carries
		// the Base64 certificate; readLine blocks until each one is printed.
		String strPort = reader.readLine().substring(5);
		// Both proxies point at the server, so the app's requests reach it whatever host their
		// URLs name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", strPort);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", strPort);
		// HTTPS trusts the server's throwaway certificate alone.
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		store.load(null, null);
		store.setCertificateEntry("stub_server", CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(reader.readLine().substring(5)))));
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		// The rest of the output is drained on a daemon thread, which keeps the pipe from filling
		// up and stalling the server; anyone reading m_serverLines locks it as this thread does.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (String strLine; (strLine = reader.readLine()) != null;) {
						synchronized (m_serverLines) {
							m_serverLines.add(strLine);
						}
					}
				} catch (Exception e) {}
			}
		});
		thread.setDaemon(true);
		thread.start();
		Runtime.getRuntime().addShutdownHook(new Thread(m_server::destroy));
	}
}
