/*
 * Lets players recolor their own or another player's chat name and message text through the color
 * and colormessage commands. Both are gated by permissions and by a per-color allow list read from
 * the plugin configuration. onEnable loads that list and the optional BInfo prefix/suffix service,
 * then registers the listener that routes chat here. onCommand passes players to onCommandEx,
 * which resolves the target and permission and hands off to commandColor or commandColorMessage;
 * both turn user input into ChatColor names through getColor. Name colors live in each player's
 * display name and in the playerNames cache, message colors in messageColor, and onPlayerChatEx
 * reads both on every chat line.
 */
package torlalix.ColorNames;

import com.ubempire.binfo.PlayerInfo;

import java.util.HashMap;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class ColorNames extends JavaPlugin {
	
	/**
	 * Built during field initialization, so the listener's static plugin reference is set before
	 * onEnable registers it.
	 */
	private final CNPlayerListener playerListener = new CNPlayerListener(this);
	public PlayerInfo infoservice;
	Random rand = new Random();
	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Last display name this plugin applied, keyed by player name; chat handling compares against
	 * it to decide whether to rebuild the prefix and suffix.
	 */
	HashMap<String, String> playerNames = new HashMap<String, String>();
	/**
	 * Per-player message color: a ChatColor constant name, "RANDOM" to pick a new color per
	 * message, or an empty string after a reset.
	 */
	HashMap<Player, String> messageColor = new HashMap<Player, String>();
	/**
	 * Keys are ChatColor constant names as returned by getColor, plus RANDOM; values come from the
	 * config.
	 */
	HashMap<String, Boolean> allowedColors = new HashMap<String, Boolean>();
	/**
	 * Cleared when BInfo is absent, so getPrefix and getSuffix return empty strings instead of
	 * calling infoservice.
	 */
	boolean binfoOn = true;
	
	public void onDisable() {
	}

	public void onEnable() {
		try {
			// If the BInfo PlayerInfo class cannot be loaded, the resulting NoClassDefFoundError
			// is caught below and prefix/suffix lookup is switched off.
			infoservice = getServer().getServicesManager().load(PlayerInfo.class);
			}	catch (NoClassDefFoundError e) {
				log.info("[ColorNames] BInfo not found. Disabling getting prefix/suffix.");
				binfoOn = false;
				}
		Configuration config = this.getConfiguration();
		config.load();
		config.setHeader("#Set to true if you want to allow that color, false if not");
		// Each color defaults to allowed when its key is missing from the config.
		allowedColors.put("BLACK", config.getBoolean("BLACK", true));
		allowedColors.put("DARK_BLUE", config.getBoolean("DARK_BLUE", true));
		allowedColors.put("DARK_GREEN", config.getBoolean("DARK_GREEN", true));
		allowedColors.put("DARK_AQUA", config.getBoolean("DARK_AQUA", true));
		allowedColors.put("DARK_RED", config.getBoolean("DARK_RED", true));
		allowedColors.put("DARK_PURPLE", config.getBoolean("DARK_PURPLE", true));
		allowedColors.put("GOLD", config.getBoolean("GOLD", true));
		allowedColors.put("GRAY", config.getBoolean("GRAY", true));
		allowedColors.put("DARK_GRAY", config.getBoolean("DARK_GRAY", true));
		allowedColors.put("BLUE", config.getBoolean("BLUE", true));
		allowedColors.put("GREEN", config.getBoolean("GREEN", true));
		allowedColors.put("AQUA", config.getBoolean("AQUA", true));
		allowedColors.put("RED", config.getBoolean("RED", true));
		allowedColors.put("LIGHT_PURPLE", config.getBoolean("LIGHT_PURPLE", true));
		allowedColors.put("YELLOW", config.getBoolean("YELLOW", true));
		allowedColors.put("WHITE", config.getBoolean("WHITE", true));
		allowedColors.put("RANDOM", config.getBoolean("RANDOM", true));
		// Saving writes any defaulted keys back, so the file ends up listing every color with its
		// current setting.
		config.save();
		PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_CHAT, playerListener, Event.Priority.Normal, this);
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println( "[" + pdfFile.getName() + "] Version " + pdfFile.getVersion() + " is enabled!" );
	}
	
	public void onPlayerChatEx(PlayerChatEvent event) {
		Player player = event.getPlayer();
		// When the display name is not the cached one, it is rebuilt as prefix, color-stripped
		// name and suffix, and the result is cached.
		if(player.getDisplayName() != playerNames.get(player.getName())) {
			String prefix = getPrefix(player);
			String suffix = getSuffix(player);
			player.setDisplayName(prefix + ChatColor.stripColor(player.getDisplayName()) + suffix);
			playerNames.put(player.getName(), player.getDisplayName());
		}
		String color = messageColor.get(player);
		if(color == null) {
			color = "";
		}
		// nextInt(14) + 1 yields 1 to 14, hex "1" to "e", which getColor maps to DARK_BLUE through
		// YELLOW; e.g. 12 gives "c" and RED, so BLACK and WHITE are never picked.
		if(color.equalsIgnoreCase("RANDOM")) {
			color = getColor(convertToHex(rand.nextInt(14) + 1));
		}
		// Stored colors are ChatColor constant names, so valueOf resolves them and the color code
		// is put in front of the message.
		if(color != "" && color != "LIST") {
			event.setMessage(ChatColor.valueOf(color) + event.getMessage());
		}
	}
	
	/**
	 * Commands from the console or any other non-player sender are not handled and return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player player = (Player)sender;
			return onCommandEx(player, cmd, commandLabel, args);
		}
		return false;
	}
	
	/**
	 * Maps 0 to 15 to a single lowercase hex digit; any other value, including negatives, yields
	 * "f".
	 */
	public String convertToHex(int number) {
		if(number == 0) {
			return "0";
		}
		if(number == 1) {
			return "1";
		}
		if(number == 2) {
			return "2";
		}
		if(number == 3) {
			return "3";
		}
		if(number == 4) {
			return "4";
		}
		if(number == 5) {
			return "5";
		}
		if(number == 6) {
			return "6";
		}
		if(number == 7) {
			return "7";
		}
		if(number == 8) {
			return "8";
		}
		if(number == 9) {
			return "9";
		}
		if(number == 10) {
			return "a";
		}
		if(number == 11) {
			return "b";
		}
		if(number == 12) {
			return "c";
		}
		if(number == 13) {
			return "d";
		}
		if(number == 14) {
			return "e";
		}
		return "f";
	}
	
	/**
	 * Takes a color word or its hex digit, case-insensitively, and returns the ChatColor constant
	 * name; e.g. "Teal" or "B" give AQUA, and "darkyellow" gives GOLD. Unknown input returns
	 * "LIST", which callers treat as a request for the color list.
	 */
	public String getColor(String arg) {
		arg = arg.toLowerCase();
		if(!(arg.equals("black")) && !(arg.equals("0"))) {
			if(!(arg.equals("darkblue")) && !(arg.equals("1"))) {
				if(!(arg.equals("darkgreen")) && !(arg.equals("2"))) {
					if(!(arg.equals("darkteal")) && !(arg.equals("3"))) {
						if(!(arg.equals("darkred")) && !(arg.equals("4"))) {
							if(!(arg.equals("purple")) && !(arg.equals("5"))) {
								if(!(arg.equals("gold")) && !(arg.equals("darkyellow")) && !(arg.equals("6"))) {
									if(!(arg.equals("grey")) && !(arg.equals("gray")) && !(arg.equals("7"))) {
										if(!(arg.equals("darkgrey")) && !(arg.equals("darkgray")) && !(arg.equals("8"))) {
											if(!(arg.equals("blue")) && !(arg.equals("9"))) {
												if(!(arg.equals("green")) && !(arg.equals("a"))) {
													if(!(arg.equals("teal")) && !(arg.equals("b"))) {
														if(!(arg.equals("red")) && !(arg.equals("c"))) {
															if(!(arg.equals("pink")) && !(arg.equals("d"))) {
																if(!(arg.equals("yellow")) && !(arg.equals("e"))) {
																	if(!(arg.equals("white")) && !(arg.equals("f"))) {
																		return "LIST";
																	}
																	return "WHITE";
																}
																return "YELLOW";
															}
															return "LIGHT_PURPLE";
														}
														return "RED";
													}
													return "AQUA";
												}
												return "GREEN";
											}
											return "BLUE";
										}
										return "DARK_GRAY";
									}
									return "GRAY";
								}
								return "GOLD";
							}
							return "DARK_PURPLE";
						}
						return "DARK_RED";
					}
					return "DARK_AQUA";
				}	
				return "DARK_GREEN";
			}	
			return "DARK_BLUE";
		}
		return "BLACK";
	}
	
	/**
	 * Fetches the BInfo prefix and replaces each & with §; returns an empty string when BInfo is
	 * off or the prefix is null or empty.
	 */
	public String getPrefix(Player player) {
		if(binfoOn == true) {
			String userPrefix = infoservice.getPrefix(player);
			if(!( (userPrefix == null) || (userPrefix == "") ) ) {
				userPrefix = userPrefix.replace("&", "§");
				return userPrefix;
			}
		}
		return "";
	}
	
	/**
	 * Works like getPrefix, but for the suffix.
	 */
	public String getSuffix(Player player) {
		if(binfoOn == true) {
			String userSuffix = infoservice.getSuffix(player);
			if(!( (userSuffix == null) || (userSuffix == "") ) ) {
				userSuffix = userSuffix.replace("&", "§");
				return userSuffix;
			}
		}
		return "";
	}
	
	/**
	 * Sets enteredPlayer's name color from args[0], or with no arguments resets the name to
	 * prefix, stripped name and suffix. player is the sender and gets the feedback; both paths
	 * update the playerNames cache.
	 */
	public boolean commandColor(Player enteredPlayer, Command cmd, String commandLabel, String args[], Player player) {
		// More than two arguments is rejected; a second argument names the target and was already
		// resolved by onCommandEx.
		if(args.length > 2) {
			enteredPlayer.sendMessage("Too many arguments, max is two. You put in " + Integer.toString(args.length) + " arguments");
			return false;
		}
		if(args.length == 0) {
			String Prefix = getPrefix(enteredPlayer);
			String Suffix = getSuffix(enteredPlayer);
			enteredPlayer.setDisplayName(Prefix + ChatColor.stripColor(enteredPlayer.getDisplayName()) + Suffix);
			enteredPlayer.sendMessage("Your name has been reset");
			playerNames.put(enteredPlayer.getName(), enteredPlayer.getDisplayName());
		}
		else {
			String newColor = getColor(args[0]);
			// Unknown color words fall to the else branch, which prints the accepted names.
			if(!(newColor == "LIST")) {
				if(allowedColors.get((newColor)) == true) {
					// Old codes are stripped before the new color is applied, and the trailing
					// WHITE keeps text after the name from being tinted.
					enteredPlayer.setDisplayName(ChatColor.valueOf(newColor) + ChatColor.stripColor(enteredPlayer.getDisplayName()) + ChatColor.WHITE);
					if(enteredPlayer.equals(player)) {
						player.sendMessage("You have changed your color to " + ChatColor.valueOf(newColor) + newColor.toLowerCase());
					}
					else {
						enteredPlayer.sendMessage(player.getDisplayName() + " has changed your color to " + ChatColor.valueOf(newColor) + newColor.toLowerCase());
						player.sendMessage("You have changed " + enteredPlayer.getDisplayName() + " color to " + ChatColor.valueOf(newColor) + newColor.toLowerCase());
					}
					log.info(player.getName() + " has set " + enteredPlayer.getName() + "'s name color to " + newColor.toLowerCase());
					playerNames.put(enteredPlayer.getName(), enteredPlayer.getDisplayName());
				}
				else {
					player.sendMessage("That color is banned!");
				}
			}
			else {
				player.sendMessage("colors- black, darkblue, darkgreen, darkteal, darkred, purple,");
				player.sendMessage("gold, grey, darkgrey,blue, green, teal, red, pink, yellow, white");
				}
			}
		return true;
	}

	/**
	 * enteredPlayer is the target resolved from args[1], or the sender when no second argument was
	 * given or the sender lacks the others permission.
	 */
	public boolean commandColorMessage(Player player, String args[], Player enteredPlayer) {
		if(args.length == 0) {
			player.sendMessage("Message color reset");
			// An empty color makes onPlayerChatEx leave messages unchanged.
			messageColor.put(player, "");
			return true;
		}
		String newColor;
		// RANDOM is stored as is and resolved to a fresh color on each chat message.
		if(args[0].equalsIgnoreCase("random")) {
			newColor = "RANDOM";
		}
		else {
			newColor = getColor(args[0]);
		}
		if(newColor == "LIST") {
			player.sendMessage("Invalid color. Type '/color list' for avalible colors.");
			return true;
		}
		if(allowedColors.get((newColor)) == true) {
			// With one argument, or when the target is the sender, the sender's own message color
			// changes.
			if(args.length == 1 || player.equals(enteredPlayer)) {
				player.sendMessage("Message color changed to " + newColor.toLowerCase());
				messageColor.put(player, newColor);
				return true;
			}
			else if(args.length == 2 && !(player.equals(enteredPlayer))) {
				enteredPlayer.sendMessage(player.getDisplayName() + " changed your message color to " + newColor.toLowerCase());
				// Looks the target up again by name from args[1] rather than using enteredPlayer.
				messageColor.put(getServer().getPlayer(args[1]), newColor);
				return true;
			}
		}
		else {
			player.sendMessage("That color is banned!");
		}	
		return false;
	}
	
	/**
	 * With two or more arguments, args[1] names the target player; an unknown name is reported and
	 * counts as handled.
	 */
	public boolean onCommandEx(Player player, Command cmd, String commandLabel, String[] args) {
		Player enteredPlayer = player;
		if(args.length >= 2) {
			enteredPlayer = getServer().getPlayer(args[1]);
			if(enteredPlayer == null) {
				player.sendMessage(args[1] + " not found.");
				return true;
				}
			}
		if(cmd.getName().equalsIgnoreCase("color")){
			// The other-player permission applies only with exactly two arguments; otherwise the
			// self permission recolors the sender, ignoring any target.
			if(player.hasPermission("colornames.changecolor.other") && args.length == 2){
				return commandColor(enteredPlayer, cmd, commandLabel, args, player);
			}
			else if(player.hasPermission("colornames.changecolor.self")){
				return commandColor(player, cmd, commandLabel, args, player);
			}
		}
		// Unlike color, colormessage hands over the resolved target whenever the others permission
		// is held.
		if(cmd.getName().equalsIgnoreCase("colormessage")){
			if(player.hasPermission("colornames.changemessagecolor.others")){
				return commandColorMessage(player, args, enteredPlayer);
			}
			else if(player.hasPermission("colornames.changemessagecolor.self")){
				return commandColorMessage(player, args, player);
			}
		}
		// Reached when the command matches neither name or the sender holds none of the checked
		// permissions.
		return false;
	}
}
