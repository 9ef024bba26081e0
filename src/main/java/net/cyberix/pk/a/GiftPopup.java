/*
 * Singleton popup whose text ActivityHandler replaces with the reward amount; a null context
 * returns whatever instance exists, possibly null.
 */
package net.cyberix.pk.a;

import android.content.Context;

/* 福袋: 显示签到奖励 */
public class GiftPopup extends TextPopup {
	private static GiftPopup instance;

	private GiftPopup(Context context) {
		super(context, null, 0, "今天还没有收到签到奖励", "关闭");
	}

	public static GiftPopup getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new GiftPopup(context);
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
