/*
 * Lazily built singleton text popup with a close button and no handler, so a click only dismisses
 * it; reset dismisses it and drops the instance.
 */
package net.cyberix.pk.a;

import android.content.Context;

/* 推广说明 */
public class ExtendPopup extends TextPopup {
	private static ExtendPopup instance;

	private ExtendPopup(Context context) {
		super(context, null, 0, "推广说明: 邀请好友下载并登录游戏, 双方都可获得金币奖励。", "关闭");
	}

	public static ExtendPopup getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new ExtendPopup(context);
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
