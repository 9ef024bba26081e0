/*
 * Global sound switches, both on by default, set by the settings check listeners.
 */
package net.cyberix.pk.c;

public class Settings {
	public static boolean musicEnabled = true;
	public static boolean effectEnabled = true;
}
