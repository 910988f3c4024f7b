// Stand-in for BInfo's PlayerInfo service: a player's chat prefix and suffix.
package com.ubempire.binfo;

import org.bukkit.entity.Player;

public interface PlayerInfo {
	String getPrefix(Player player);

	String getSuffix(Player player);
}
