/*
 * Lists the game kinds as centered white text rows, mapping each position to the GameType at the
 * same index.
 */
package net.cyberix.pk.b;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.cyberix.pk.j.GameType;

/* 游戏种类列表: 位置与GameType的顺序一致 */
public class GameListAdapter extends BaseAdapter {
	private static final String[] NAMES = { "拱猪(一副牌)", "拱猪" };
	private final Context context;

	public GameListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Count comes from NAMES, so NAMES and GameType.values() must keep the same length and
		// order for getItem and getItemId to line up.
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return GameType.values()[position];
	}

	@Override
	public long getItemId(int position) {
		return GameType.values()[position].gameId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled TextView when one is given, otherwise builds a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(24);
		view.setText(NAMES[position]);
		return view;
	}
}
