/*
 * One object acts as both the button listener and the dialog listener: the button click builds a
 * fresh input box and dialog, and the send button reads that box.
 */
package net.cyberix.pk.gongzhu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import net.cyberix.pk.g.MessageFactory;

/* 意见反馈: 输入文字后发送 */
public class FeedbackClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final PhoneMajiongActivity activity;

	public FeedbackClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaced on each open, so send reads the box of the latest dialog.
	 */
	private EditText input;

	@Override
	public void onClick(View v) {
		input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("意见反馈").setView(input)
				.setPositiveButton("发送", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString().trim();
		// Blank or whitespace-only input sends nothing.
		if (text.length() > 0) {
			activity.sendBytes(MessageFactory.buildFeedbackMessage(text));
		}
	}
}
