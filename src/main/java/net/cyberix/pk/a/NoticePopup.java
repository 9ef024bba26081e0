/*
 * Singleton popup created with empty text; ActivityHandler fills it from message 140 before
 * showing it centered.
 */
package net.cyberix.pk.a;

import android.content.Context;

/* 服务器公告 */
public class NoticePopup extends TextPopup {
	private static NoticePopup instance;

	private NoticePopup(Context context) {
		super(context, null, 0, "", "关闭");
	}

	public static NoticePopup getInstance(Context context) {
		// With a null context only an existing instance comes back.
		if (instance == null && context != null) {
			instance = new NoticePopup(context);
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
