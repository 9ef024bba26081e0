/*
 * Singleton popup whose button, after dismissing, posts message 240, which ActivityHandler turns
 * into a pay intent for 1000 coins.
 */
package net.cyberix.pk.a;

import android.content.Context;
import android.os.Handler;

/* 商城: 购买按钮让activity发起短信支付 */
public class RechargePopup extends TextPopup {
	private static RechargePopup instance;

	private RechargePopup(Context context, Handler handler) {
		super(context, handler, 240, "购买1000金币", "购买");
	}

	public static RechargePopup getInstance(Context context, Handler handler) {
		// The handler is fixed at first creation; handlers passed to later calls are ignored.
		if (instance == null && context != null) {
			instance = new RechargePopup(context, handler);
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.getPopup().dismiss();
			instance = null;
		}
	}
}
