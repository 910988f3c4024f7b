// Stand-in for Bukkit's Event, with the event types and priorities ColorNames names.
package org.bukkit.event;

public abstract class Event {
	public enum Type { PLAYER_JOIN, PLAYER_CHAT }

	public enum Priority { Normal }
}
