/*
 * Forwards each chat event Bukkit delivers to the ColorNames plugin, whose onPlayerChatEx applies
 * name and message colors.
 */
package torlalix.ColorNames;

import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;

public class CNPlayerListener extends PlayerListener {
	public static ColorNames plugin;
	public CNPlayerListener(ColorNames instance) {
		plugin = instance;
	}

	@Override
	public void onPlayerChat(PlayerChatEvent event) {
		plugin.onPlayerChatEx(event);
	}
}
