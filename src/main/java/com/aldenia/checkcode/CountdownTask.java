/*
 * Timer step that counts down by sharing dialog.counter with the dialog.
 */
package com.aldenia.checkcode;

import java.util.TimerTask;

/* 60秒倒计时, 每秒发消息1 */
public class CountdownTask extends TimerTask {
	private final CheckCodeDialog dialog;

	public CountdownTask(CheckCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.counter++;
		// With counter starting at 0 the first run sends 59; the run that sends 0 cancels and
		// resets counter.
		int left = 60 - dialog.counter;
		dialog.handler.obtainMessage(1, left, 0).sendToTarget();
		if (left <= 0) {
			cancel();
			dialog.counter = 0;
		}
	}
}
