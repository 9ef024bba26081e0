/*
 * Covers login outcomes: reaching the hall, empty fields, a wrong password, remembered
 * credentials, an unreachable server and a failing onCreate. Successful cases wait in the hall
 * through Harness.login. The others open PhoneMajiongActivity directly with open and check that it
 * finishes, with running cleared where the network loop was started.
 */
package net.cyberix.pk.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import net.cyberix.pk.a.GiftPopup;
import net.cyberix.pk.a.NoticePopup;
import net.cyberix.pk.j.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends Harness {
	@Test
	public void loginReachesHallWithNicknameCoinAwardAndNotice() {
		login("alice", "secret");
		assertEquals("alice", activity.accountText.getText().toString());
		// A fresh alice starts with 1200 coins, and both the gift and notice popups open at login.
		assertEquals("1200", activity.moneyText.getText().toString());
		assertTrue(GiftPopup.getInstance(null).getPopup().isShowing());
		assertTrue(NoticePopup.getInstance(null).getPopup().isShowing());
	}

	@Test
	public void emptyFieldsStayOnLoginScreen() {
		assertNull(loginIntent("alice", "", false));
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsRefusalAndReturnsToLogin() throws Exception {
		loginElsewhere("alice", "secret").close();
		open(loginIntent("alice", "wrong", false));
		idle(1000);
		assertEquals("密码错误", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rememberedPasswordIsPrefilledAndForgottenOneIsNot() {
		// With remember set, a new LoginActivity prefills both name and password. After quitGame,
		// a login by bob without remember keeps the name but leaves the password empty.
		login(loginIntent("alice", "secret", true));
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("alice", ((EditText) again.findViewById(R.id.login_account)).getText().toString());
		assertEquals("secret", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
		PhoneMajiongActivity.quitGame(activity);
		login("bob", "pass");
		again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("bob", ((EditText) again.findViewById(R.id.login_account)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void unreachableServerEndsInDialogBackToLogin() {
		// Nothing is expected to listen on port 1, so the connect fails. Within 3 s a dialog must
		// appear whose positive button finishes the activity.
		AppConfig.serverPort = 1;
		open(loginIntent("alice", "secret", false));
		idle(3000);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(activity.running);
	}

	@Test
	public void failedSetupLeavesGameScreenForLogin() {
		Intent intent = loginIntent("alice", "secret", false);
		// a phone that gives no device id makes onCreate throw
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		open(intent);
		// A setup failure must finish the activity and clear running rather than leave a
		// half-built game screen.
		assertTrue(activity.isFinishing());
		assertFalse(activity.running);
	}
}
