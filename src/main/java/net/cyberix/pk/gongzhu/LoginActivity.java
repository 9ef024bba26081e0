/*
 * Login screen that fills in the last account from PreferenceStore and, on either button, starts
 * PhoneMajiongActivity with the username and userpwd extras. The account button sends what was
 * typed plus the remember flag. The trial button derives both the name and the password from the
 * device ID and marks the intent with tryaccount.
 */
package net.cyberix.pk.gongzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import net.cyberix.pk.e.PreferenceStore;
import net.cyberix.pk.j.HashUtil;

/* 登录界面: 账号登录或试玩, 进入PhoneMajiongActivity */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText accountInput;
	private EditText passwordInput;
	private CheckBox rememberBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		rememberBox = (CheckBox) findViewById(R.id.login_remember);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_try).setOnClickListener(this);
		//上次登录的账号, 记住的密码
		PreferenceStore store = new PreferenceStore(this);
		// Both values live in the uInfo store: the last name under lastname, and that account's
		// password under the name itself.
		String name = store.get("lastname", "uInfo");
		if (name != null) {
			accountInput.setText(name);
			String password = store.get(name, "uInfo");
			// A single space counts as no saved password, so the field stays empty and the box
			// stays unchecked.
			if (password != null && !" ".equals(password)) {
				passwordInput.setText(password);
				rememberBox.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PhoneMajiongActivity.class);
		String name;
		String password;
		if (v.getId() == R.id.login_try) {
			//试玩账号: 设备标识的MD5前8位
			String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Takes the first 8 of the 32 lowercase hex digits of the MD5, so the same device
			// always gets the same trial name.
			name = HashUtil.hash(deviceId).substring(0, 8);
			password = name;
			intent.putExtra("tryaccount", '1');
		} else {
			name = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			// If either field is empty after trimming, the method shows a toast and returns
			// without starting the activity.
			if (name.length() == 0 || password.length() == 0) {
				Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("rember", rememberBox.isChecked());
		}
		intent.putExtra("username", name);
		intent.putExtra("userpwd", password);
		startActivity(intent);
	}
}
