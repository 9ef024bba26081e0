/*
 * Shows a landscape, fullscreen window where the user enters a phone number and a verification
 * code. Tapping the get-code button checks that the number has 11 characters, saves it under
 * register_tel in uInfo3, swaps the button for a 60-second countdown label and starts a request
 * thread. Confirming needs at least two characters whose prefix equals AppConfig.checkCode; only
 * then does the loading dialog show and the code, phone and handler go to CodeVerifier. The shared
 * timer is cancelled when the activity is destroyed.
 */
package com.aldenia.checkcode;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldenia.checkcode.b.CodeVerifier;
import com.aldenia.checkcode.b.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;

import net.cyberix.pk.e.PreferenceStore;
import net.cyberix.pk.gongzhu.R;
import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.Logger;

public class CheckCodeDialog extends Activity implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private EditText codeInput;
	private EditText phoneInput;
	private ImageButton confirmButton;
	private ImageButton cancelButton;
	private ImageButton getCodeButton;
	private TextView countdownView;

	/**
	 * Read once in onCreate, only to test whether register_tel is stored.
	 */
	private Map userInfo;

	/**
	 * Created in onCreate as a ResultHandler on this activity and passed to verify, so clicks must
	 * not be handled before onCreate.
	 */
	Handler handler;
	PreferenceStore userStore;

	String phone;
	Timer timer;
	int counter = 0;

	/* 更新时间显示 */
	public final void updateCountdown(int countdown, boolean isCountingDown) {
		// Each branch hides one view and shows the other; e.g. updateCountdown(60, true) hides the
		// button and shows "60秒后可再次获取".
		if (isCountingDown) {
			getCodeButton.setVisibility(View.GONE);
			countdownView.setVisibility(View.VISIBLE);
			countdownView.setText(countdown + "秒后可再次获取");
		} else {
			countdownView.setVisibility(View.GONE);
			getCodeButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		String ucode = null;

		String code = null;

		switch (v.getId()) {
		case R.id.checkcode_btn1:

			ucode = codeInput.getText().toString().trim();
			phone = phoneInput.getText().toString().trim();
			Logger.log("点击了确认输入验证码前  ucode =  " + ucode);

			// With fewer than two characters the substring below would throw, so short input stops
			// here with a toast.
			if (ucode.length() < 2) {
				Toast.makeText(CheckCodeDialog.this, "验证码过短,请重新输入", Toast.LENGTH_SHORT).show();
			} else {
				// only the first two characters are compared with the issued code
				code = ucode.substring(0, 2);
				Logger.log("点击了确认输入验证码后  code =  " + code);

				if (!code.equals(AppConfig.checkCode)) {
					Toast.makeText(this, "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					LoadingDialog.getInstance(this).show("正在加载中...");
					// The full trimmed input is sent, not the two-character prefix checked above.
					CodeVerifier.a(this).verify(ucode, phone, handler);
				}
			}
			break;
		case R.id.checkcode_btn2:
			//取消按钮
					Logger.log("点了取消context = " + this);
					CodeVerifier verifier = CodeVerifier.a(this);
					Logger.log("listener = " + verifier.c);
					
					verifier.c.a();
					Logger.log("点了取消context 后 = " + this);
					
					finish();
				
			break;

		case R.id.click_getcode:
			phone = phoneInput.getText().toString().trim();
			// Only the length is checked, so any 11-character entry passes, while a 10-character
			// one gets the toast.
			if (phone.trim().length() != 11) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				// onCreate reads this same key from uInfo3 to prefill the phone field.
				userStore.save("register_tel", phone, "uInfo3");
				// One Timer serves the whole activity. Each valid tap schedules another task on
				// it, first after 1000 ms, then every 1000 ms; the button hides at once, so the
				// next tap comes only after this countdown ends.
				if (timer == null)
					timer = new Timer();
				timer.schedule(new CountdownTask(this), 1000, 1000);
				// The label shows 60 at once, while the first scheduled task runs only after 1000
				// ms.
				updateCountdown(60, true);

				(new CodeRequestThread(this)).start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The click handler saves through userStore, so it must exist before any click.
		if (userStore == null)
			userStore = new PreferenceStore(this);
		userInfo = userStore.getAll("uInfo3");

		if (userInfo.containsKey("register_tel")) {
			phone = userStore.get("register_tel", "uInfo3");
		}

		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		rootLayout = (RelativeLayout) RelativeLayout.inflate(this, R.layout.checkcode, null);
		setContentView(rootLayout);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Both sizes scale an 800x480 base; e.g. scaleX and scaleY of 1.5 give 1200x720, and the
		// int cast truncates any fraction.
		wl.width = (int) (AppConfig.scaleX * 800.0F);
		wl.height = (int) (AppConfig.scaleY * 480.0F);
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		
		
		handler = new ResultHandler(this);
		codeInput = ((EditText) rootLayout.findViewById(R.id.checkcode_ucode));
		// Found through the activity rather than rootLayout, which works because rootLayout is
		// already the content view.
		countdownView = (TextView) findViewById(R.id.daojishi);
		phoneInput = (EditText) rootLayout.findViewById(R.id.checkcode_uPhonenum);
		Logger.log("在findView 中uPhonenum  = " + phone);
		// phone is still null here when uInfo3 holds no register_tel.
		phoneInput.setText(phone);
		confirmButton = (ImageButton) rootLayout.findViewById(R.id.checkcode_btn1);
		cancelButton = (ImageButton) rootLayout.findViewById(R.id.checkcode_btn2);
		getCodeButton = (ImageButton) rootLayout.findViewById(R.id.click_getcode);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling discards every scheduled countdown task so none runs after the activity is
		// gone.
		if (timer != null)
			timer.cancel();
	}
}
