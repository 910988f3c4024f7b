// Stand-in for Bukkit's PluginManager: hands chat events to the listeners registered for them.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<PlayerListener> chatListeners = new ArrayList<PlayerListener>();

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
		// Only chat listeners are kept; other event types are silently dropped, unlike Bukkit.
		if(type == Event.Type.PLAYER_CHAT) {
			chatListeners.add(listener);
		}
	}

	public void callEvent(PlayerChatEvent event) {
		for(PlayerListener listener : chatListeners) {
			listener.onPlayerChat(event);
		}
	}
}
