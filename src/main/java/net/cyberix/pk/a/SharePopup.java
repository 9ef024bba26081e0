/*
 * Singleton popup whose button posts 250, which ActivityHandler answers with the system share
 * chooser. It also carries an anchor view, set to the game view when a table opens and cleared on
 * the return to the hall.
 */
package net.cyberix.pk.a;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/* 游戏中的分享: 分享按钮让activity打开系统分享 */
public class SharePopup extends TextPopup {
	private static SharePopup instance;
	private View anchorView;

	private SharePopup(Context context, Handler handler) {
		super(context, handler, 250, "邀请好友一起来玩拱猪吧!", "分享");
	}

	public static SharePopup getInstance(Context context, Handler handler) {
		if (instance == null && context != null) {
			instance = new SharePopup(context, handler);
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance.getPopup().dismiss();
			instance = null;
		}
	}

	public View getAnchorView() {
		return anchorView;
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}
}
