/*
 * Builds the table chat popup from a layout with a log view and a list of preset phrases. Tapping
 * a phrase posts message 160 with the phrase text, which ActivityHandler sends as a chat frame;
 * incoming chat is appended to a buffer and redrawn on the handler's thread.
 */
package net.cyberix.pk.d;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cyberix.pk.gongzhu.R;
import net.cyberix.pk.j.AppConfig;

/* 牌桌上的聊天菜单: 不弹输入法, 点选常用语 */
public class MenuPopup implements AdapterView.OnItemClickListener, Runnable {
	private final Handler handler;
	private final PopupWindow popup;
	private final TextView chatLog;
	/**
	 * StringBuffer because addChatMessage may run on the socket thread while run reads the buffer.
	 */
	private final StringBuffer chatText = new StringBuffer();
	private View anchorView;

	public MenuPopup(Activity activity, Handler handler) {
		this.handler = handler;
		View view = activity.getLayoutInflater().inflate(R.layout.menu, null);
		chatLog = (TextView) view.findViewById(R.id.chat_log);
		ListView list = (ListView) view.findViewById(R.id.chat_list);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				activity.getResources().getStringArray(R.array.chat_phrases)));
		list.setOnItemClickListener(this);
		popup = new PopupWindow(view, (int) (720 * AppConfig.scaleX), (int) (405 * AppConfig.scaleY));
	}

	public PopupWindow getPopup() {
		return popup;
	}

	public View getAnchorView() {
		return anchorView;
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	/* 可在socket线程调用 */
	public void addChatMessage(String text) {
		chatText.append(text).append('\n');
		// Posts this as a Runnable so only the handler's thread touches chatLog; the whole log is
		// rewritten each time.
		handler.post(this);
	}

	@Override
	public void run() {
		chatLog.setText(chatText.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handler.obtainMessage(160, parent.getItemAtPosition(position)).sendToTarget();
	}
}
