/*
 * Robolectric tests for CheckCodeDialog against a local CodeServer. Before each test, the server
 * starts, AppConfig.codeUrl is pointed at its port, this test is set as field c of
 * CodeVerifier.a(null) so its a() callback is recorded, and the dialog activity is launched.
 * Afterwards the server stops and any dialog timer is cancelled. tap waits 800 ms after each click
 * so background requests can finish before the assertions.
 */
package com.aldenia.checkcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.aldenia.checkcode.b.CheckCodeListener;
import com.aldenia.checkcode.b.CodeVerifier;

import java.io.IOException;

import net.cyberix.pk.gongzhu.R;
import net.cyberix.pk.j.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.CodeServer;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeTest implements CheckCodeListener {
	/**
	 * Eleven digits, the length the dialog accepts for a phone number.
	 */
	private static final String PHONE = "13800138000";
	private CodeServer codeServer;
	private CheckCodeDialog dialog;
	private boolean cancelled;

	@Override
	public void a() {
		cancelled = true;
	}

	@Before
	public void openDialog() throws IOException {
		// Created with port 0, and the actual port comes back from getPort for codeUrl.
		codeServer = new CodeServer(0);
		AppConfig.codeUrl = "http://127.0.0.1:" + codeServer.getPort() + "/";
		CodeVerifier.a(null).c = this;
		dialog = Robolectric.setupActivity(CheckCodeDialog.class);
	}

	@After
	public void stop() {
		codeServer.stop();
		if (dialog.timer != null) {
			dialog.timer.cancel();
		}
	}

	private void type(int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private void tap(int id) {
		dialog.findViewById(id).performClick();
		Device.waitFor(800);
	}

	private String requestCode() {
		type(R.id.checkcode_uPhonenum, PHONE);
		tap(R.id.click_getcode);
		// Returns the code the server issued for PHONE, so tests can type either the right code or
		// a wrong one.
		return codeServer.codeFor(PHONE);
	}

	@Test
	public void codeShorterThanTwoCharactersIsRefused() {
		type(R.id.checkcode_ucode, "1");
		tap(R.id.checkcode_btn1);
		assertEquals("验证码过短,请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneThatIsNotElevenDigitsIsRefused() {
		type(R.id.checkcode_uPhonenum, "12345");
		tap(R.id.click_getcode);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// A refused number must leave dialog.timer unstarted.
		assertEquals(null, dialog.timer);
	}

	@Test
	public void requestedCodeVerifies() {
		type(R.id.checkcode_ucode, requestCode());
		tap(R.id.checkcode_btn1);
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
	}

	@Test
	public void wrongCodeIsRefusedByTheService() {
		String code = requestCode();
		// Keeps the first two characters and replaces the rest with 0000, or with 1111 when the
		// code already ends in 0000, so only the later part differs: 121234 becomes 120000, and
		// 120000 becomes 121111.
		type(R.id.checkcode_ucode, code.substring(0, 2) + (code.endsWith("0000") ? "1111" : "0000"));
		tap(R.id.checkcode_btn1);
		assertEquals("验证码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void cancelCallsTheCallersListener() {
		tap(R.id.checkcode_btn2);
		// The cancel button must reach the registered listener and close the dialog.
		assertTrue(cancelled);
		assertTrue(dialog.isFinishing());
	}
}
