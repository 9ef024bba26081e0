/*
 * Raw list of rooms plus a separate count field.
 */
package net.cyberix.pk.f;

import java.util.ArrayList;

public class RoomList {
	public ArrayList rooms = new ArrayList();
	public int count;
}
