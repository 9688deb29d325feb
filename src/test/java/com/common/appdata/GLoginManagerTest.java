/*
 * Drives Google sign-in, sign-out and withdrawal through AppDataManager's static calls on the
 * launched test activity, faking the device account with Robolectric's AccountManager shadow. Each
 * answer is read back, in the order sent, as the XML-like strings the app passed to Unity's
 * NativeManager result methods.
 */
package com.common.appdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.valravan.magicschool.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class GLoginManagerTest extends AppTestBase {

	/**
	 * Expected success reply: rc 1, then as uid the name-based UUID of the account's email bytes,
	 * then the email.
	 */
	private static final String LOGIN_OK = "<rc>1</rc><uid>" + UUID.nameUUIDFromBytes("mage@example.com".getBytes(StandardCharsets.UTF_8))
			+ "</uid><email>mage@example.com</email>";

	private void addAccount() {
		shadowOf(AccountManager.get(m_activity)).addAccount(new Account("mage@example.com", "com.google"));
	}

	@Test
	public void loginWithAccountOnDevice() {
		addAccount();
		AppDataManager.CallGoogleLogin();
		idle();
		assertEquals(Arrays.asList(LOGIN_OK), unity("OnGoogleLoginResult"));
	}

	@Test
	public void loginWithoutAccountOpensChooser() {
		AppDataManager.CallGoogleLogin();
		idle();
		ShadowActivity.IntentForResult chooser = shadowOf(m_activity).getNextStartedActivityForResult();
		assertEquals(GLoginManager.REQUEST_CODE_SIGN_IN, chooser.requestCode);
		// Cancelling this first request is what yields the rc 0 reply with an empty err.
		shadowOf(m_activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

		AppDataManager.CallGoogleLogin();
		idle();
		// The account appears only after the second request is out, so the LOGIN_OK that follows
		// RESULT_OK shows the account is read when the result arrives.
		addAccount();
		shadowOf(m_activity).receiveResult(shadowOf(m_activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("<rc>0</rc><err></err>", LOGIN_OK), unity("OnGoogleLoginResult"));
	}

	@Test
	public void logout() {
		addAccount();
		AppDataManager.CallGoogleLogin();
		AppDataManager.CallGoogleLogout();
		idle();
		assertEquals(Arrays.asList("<rc>1</rc>"), unity("OnGoogleLogoutResult"));
	}

	@Test
	public void withdrawNeedsSignIn() {
		addAccount();
		// Withdrawing before any login answers rc 0; the same call after login answers rc 1.
		AppDataManager.CallGoogleWithdraw();
		AppDataManager.CallGoogleLogin();
		AppDataManager.CallGoogleWithdraw();
		idle();
		assertEquals(Arrays.asList("<rc>0</rc>", "<rc>1</rc>"), unity("OnGoogleWithdrawResult"));
	}
}
