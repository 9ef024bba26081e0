/*
 * Button handler that dismisses the record popup, the same action ActivityHandler takes for
 * message 208.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;

/* 关闭战绩框 */
public class CloseRecordClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public CloseRecordClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recordPopup.dismiss();
	}
}
