/*
 * Singleton that sends room-list and sit-down requests through the activity given to attach, so
 * attach must run before either request. release clears both statics, and the next getInstance
 * then builds a new object that still needs attach.
 */
package net.cyberix.pk.gongzhu;

import android.content.Context;

import net.cyberix.pk.g.MessageFactory;
import net.cyberix.pk.j.AppConfig;

/* 大厅请求: 房间列表和入座 */
public class HallManager {
	private static HallManager instance;
	private static PhoneMajiongActivity activity;

	public static HallManager getInstance(Context context) {
		if (instance == null) {
			instance = new HallManager();
		}
		return instance;
	}

	static void attach(PhoneMajiongActivity phoneActivity) {
		activity = phoneActivity;
	}

	public void release() {
		activity = null;
		instance = null;
	}

	public void requestRooms() {
		activity.sendBytes(MessageFactory.buildRoomsMessage(AppConfig.gameId));
	}

	/**
	 * room is passed through unchanged; RoomItemClickListener supplies the tapped list position.
	 */
	public void sitDown(int room) {
		activity.sendBytes(MessageFactory.buildSitDownMessage(room, AppConfig.gameId));
	}
}
