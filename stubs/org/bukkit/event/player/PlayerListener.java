// Stand-in for Bukkit's PlayerListener: plugins override what they listen to.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerChat(PlayerChatEvent event) {
	}
}
