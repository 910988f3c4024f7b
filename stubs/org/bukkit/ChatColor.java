// Stand-in for Bukkit's ChatColor: the 16 chat colours, in code order 0-f.
package org.bukkit;

public enum ChatColor {
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
	DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

	@Override
	public String toString() {
		return "§" + Integer.toHexString(ordinal());
	}

	public static String stripColor(String text) {
		return text.replaceAll("§[0-9a-fA-F]", "");
	}
}
