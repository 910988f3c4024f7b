// Stand-in for the Minecraft server: it loads the plugin that plugin.yml names, then reads console lines:
// "NAME: text" (a command if text starts with /, else chat), "perm NAME NODE", "prefix NAME TEXT", "suffix NAME TEXT".
package org.bukkit;

import com.ubempire.binfo.PlayerInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final HashMap<String, Player> players = new HashMap<String, Player>();
	private final HashMap<String, String> prefixes = new HashMap<String, String>();
	private final HashMap<String, String> suffixes = new HashMap<String, String>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		servicesManager.register(PlayerInfo.class, new PlayerInfo() {
			public String getPrefix(Player player) {
				return prefixes.get(player.getName());
			}

			public String getSuffix(Player player) {
				return suffixes.get(player.getName());
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line = console.readLine(); line != null; line = console.readLine()) {
			server.console(line);
		}
		server.plugin.onDisable();
	}

	public JavaPlugin load(File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.initialize(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void console(String line) {
		String[] words = line.split(" ", 3);
		if(words[0].equals("perm")) {
			join(words[1]).permissions.add(words[2]);
		}
		else if(words[0].equals("prefix")) {
			prefixes.put(words[1], words[2]);
		}
		else if(words[0].equals("suffix")) {
			suffixes.put(words[1], words[2]);
		}
		else {
			words = line.split(": ", 2);
			Player player = join(words[0]);
			if(words[1].startsWith("/")) {
				command(player, words[1].substring(1).split(" "));
			}
			else {
				PlayerChatEvent event = new PlayerChatEvent(player, words[1]);
				pluginManager.callEvent(event);
				// Every chat line is printed as <display name> message, with no cancelling or
				// format taken from the event, unlike Bukkit, whose chat event carries both.
				out.println("<" + player.getDisplayName() + "> " + event.getMessage());
			}
		}
	}

	private void command(Player player, String[] words) {
		Command command = plugin.getDescription().getCommand(words[0]);
		if(command == null) {
			player.sendMessage("Unknown command.");
		}
		else if(!plugin.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// Usage is sent as written, whereas Bukkit replaces <command> with the label and
			// splits the text into lines.
			player.sendMessage(command.getUsage());
		}
	}

	private Player join(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
