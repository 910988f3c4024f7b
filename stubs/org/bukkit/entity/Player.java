// Stand-in for Bukkit's Player: an online player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private String displayName;
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
		displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void sendMessage(String message) {
		// Prints to the shared console stream, tagged with the name, whereas Bukkit sends it to
		// the player.
		out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}
}
