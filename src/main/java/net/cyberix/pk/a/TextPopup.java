/*
 * Base for the singleton popups: inflates one layout, fills its text and button label, and sizes
 * the window from the AppConfig scale factors. A click dismisses first, then posts the what code
 * only when a handler was given, so popups built with a null handler just close.
 */
package net.cyberix.pk.a;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cyberix.pk.gongzhu.R;
import net.cyberix.pk.j.AppConfig;

/* 共用popup布局的悬浮框: 一段文字和一个按钮, 按钮关闭悬浮框, 有handler时再发消息what */
public class TextPopup implements View.OnClickListener {
	private final PopupWindow popup;
	private final TextView text;
	private final Handler handler;
	private final int what;

	TextPopup(Context context, Handler handler, int what, String text, String button) {
		this.handler = handler;
		this.what = what;
		View view = LayoutInflater.from(context).inflate(R.layout.popup, null);
		this.text = (TextView) view.findViewById(R.id.popup_text);
		this.text.setText(text);
		Button popupButton = (Button) view.findViewById(R.id.popup_button);
		popupButton.setText(button);
		popupButton.setOnClickListener(this);
		// 720 by 405 scaled by scaleX and scaleY; for example 1.5 and 2.0 give 1080 by 810 pixels.
		popup = new PopupWindow(view, (int) (720 * AppConfig.scaleX), (int) (405 * AppConfig.scaleY));
	}

	public PopupWindow getPopup() {
		return popup;
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
