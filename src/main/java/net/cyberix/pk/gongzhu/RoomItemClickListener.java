/*
 * Sits down in the room whose index equals the tapped list position, so the list order must match
 * the room numbering HallManager sends.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;
import android.widget.AdapterView;

/* 点击房间入座 */
public class RoomItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneMajiongActivity activity;

	public RoomItemClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HallManager.getInstance(activity).sitDown(position);
	}
}
