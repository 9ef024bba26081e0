/*
 * Records the chosen game in AppConfig, swaps the hall to the room view with the matching logo,
 * and asks HallManager for that game's rooms.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;
import android.widget.AdapterView;
import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.GameType;

/* 选择游戏后请求房间列表 */
public class GameListItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneMajiongActivity activity;

	public GameListItemClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position maps straight to GameType order, the same order GameListAdapter uses.
		GameType type = GameType.values()[position];
		AppConfig.gameType = type;
		AppConfig.gameId = type.gameId;
		activity.gameLogo.setVisibility(View.INVISIBLE);
		(type == GameType.GAMEGONGZYFP ? activity.gongzyfpLogo : activity.gongzLogo).setVisibility(View.VISIBLE);
		activity.roomImage.setVisibility(View.VISIBLE);
		activity.gameList.setVisibility(View.GONE);
		// Marks the hall as showing rooms; message 1 clears this on sitting down.
		activity.inRoom = true;
		HallManager.getInstance(activity).requestRooms();
	}
}
