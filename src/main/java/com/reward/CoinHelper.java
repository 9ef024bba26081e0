/*
 * Shows or clears a coin-claim dialog from reward state that may be set on any thread; run does
 * the UI work on the main thread, and the button posts message 221 through the handler.
 */
package com.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/* 待领取金币的提示框, setReward可在socket线程调用 */
public class CoinHelper implements Runnable, DialogInterface.OnClickListener {
	private final Activity activity;
	private final Handler handler;
	private AlertDialog dialog;
	private byte state;
	private long coin;

	public CoinHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/* state 1: 有金币待领取; 0: 没有 */
	public void setReward(byte state, long coin) {
		this.state = state;
		this.coin = coin;
		// Moves the UI work to the main thread, where state and coin are read.
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		// Drops any old dialog so a new reward, or state 0, leaves no stale one showing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (state == 1) {
			dialog = new AlertDialog.Builder(activity).setTitle("金币补助")
					.setMessage("您有" + coin + "金币可以领取")
					.setPositiveButton("领取", this).show();
		}
	}

	/* 领取: activity发送token消息, 服务器把金币记入账户 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		handler.sendEmptyMessage(221);
	}
}
