/*
 * Turns messages from the countdown, request and verify threads into UI actions on the main
 * looper, so those threads never touch the dialog directly.
 */
package com.aldenia.checkcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.aldenia.checkcode.b.LoadingDialog;

/* 1: 倒计时; 2: 核对结果; 3: 错误提示 */
public class ResultHandler extends Handler {
	private final CheckCodeDialog dialog;

	public ResultHandler(CheckCodeDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// arg1 is the seconds left; the flag turns false once it reaches 0.
			dialog.updateCountdown(msg.arg1, msg.arg1 > 0);
			break;
		case 2:
			// Closes any LoadingDialog spinner before the result is reported.
			LoadingDialog.getInstance(dialog).dismiss();
			if (msg.arg1 == 1) {
				Toast.makeText(dialog, "验证成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the starting activity that the code was accepted.
				dialog.setResult(Activity.RESULT_OK);
				dialog.finish();
			} else {
				Toast.makeText(dialog, "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			Toast.makeText(dialog, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
