/*
 * Shows each RoomInfo in the given list as four lines of white text; the raw List must hold only
 * RoomInfo, since getView casts each item.
 */
package net.cyberix.pk.b;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.cyberix.pk.c.RoomInfo;

/* 房间列表: 名称、底分、金币下限、人数 */
public class RoomAdapter extends BaseAdapter {
	private final Context context;
	private final List rooms;

	public RoomAdapter(Context context, List rooms) {
		this.context = context;
		// The list is kept by reference; the adapter never copies it.
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled TextView when one is given.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		RoomInfo room = (RoomInfo) rooms.get(position);
		view.setTextColor(Color.WHITE);
		view.setText(room.name + "\n底分 " + room.baseScore + "\n下限 " + room.minCoin + "\n人数 " + room.playerCount);
		return view;
	}
}
