/*
 * Runs the ColorNames plugin in the test Server and compares everything printed for scripted
 * console lines. Each test gets its own temporary plugins folder and its own server, so nothing
 * carries over between tests. run loads the plugin on its first call, then returns only the text
 * printed by the lines it just replayed. Players and permissions persist across calls within one
 * test.
 */
package torlalix.ColorNames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ColorNamesTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * UTF-8 on both ends keeps the § colour sign intact when the buffer is read back as a string.
	 */
	private final Server server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
	private JavaPlugin plugin;

	private String run(String... lines) throws Exception {
		// Loading waits for the first run, so a test can write config files beforehand.
		if(plugin == null) {
			plugin = server.load(plugins.getRoot());
		}
		// Drops earlier output, such as that of the random-colour call whose result is discarded.
		output.reset();
		for(String line : lines) {
			server.console(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void configKeepsBannedColors() throws Exception {
		Path config = plugins.newFolder("ColorNames").toPath().resolve("config.yml");
		Files.writeString(config, "RED: false\n");
		// The config bans RED. After the /colormessage refusal, the server prints usage because
		// onCommand returned false.
		assertEquals("[Alice] That color is banned!\n[Alice] That color is banned!\n[Alice] /colormessage [color|code|random] [player]\n",
			run("perm Alice colornames.changecolor.self", "perm Alice colornames.changemessagecolor.self", "Alice: /color red", "Alice: /colormessage red"));
		String saved = Files.readString(config);
		assertTrue(saved.startsWith("#Set to true if you want to allow that color, false if not\n"));
		assertTrue(saved.contains("\nRED: false\n") && saved.contains("\nRANDOM: true"));
		// The piece count minus one is the number of ': true' matches: 16 allowed keys, RANDOM
		// included. RED stays false and is not reset to the default.
		assertEquals(16, saved.split(": true").length - 1);
	}

	@Test
	public void colorChangesOwnName() throws Exception {
		// Codes are the ordinal in hex: RED is 12, giving §c, and BLUE is 9, giving §9. The §f
		// closes the name.
		assertEquals("[Alice] You have changed your color to §cred\n<§cAlice§f> hi\n[Alice] You have changed your color to §9blue\n",
			run("perm Alice colornames.changecolor.self", "Alice: /color red", "Alice: hi", "Alice: /color 9"));
	}

	@Test
	public void colorChangesOtherName() throws Exception {
		// Bob chats first so the server knows him. Carl never appears, so the lookup fails.
		assertEquals("<Bob> hi\n[Bob] Alice has changed your color to §cred\n[Alice] You have changed §cBob§f color to §cred\n[Alice] Carl not found.\n"
			+ "[Alice] Too many arguments, max is two. You put in 3 arguments\n[Alice] /color [color|code|list] [player]\n",
			run("perm Alice colornames.changecolor.self", "perm Alice colornames.changecolor.other", "Bob: hi",
				"Alice: /color red Bob", "Alice: /color red Carl", "Alice: /color red Bob x"));
	}

	@Test
	public void colorWithoutArgumentsResetsName() throws Exception {
		// With no arguments, the name is rebuilt from prefix, name and suffix, with & turned into
		// §, so the red is dropped.
		assertEquals("[Alice] You have changed your color to §cred\n[Alice] Your name has been reset\n<§c[A]Alice§7!> hi\n",
			run("perm Alice colornames.changecolor.self", "prefix Alice &c[A]", "suffix Alice &7!", "Alice: /color red", "Alice: /color", "Alice: hi"));
	}

	@Test
	public void colorListAndUnknownColorSendTheList() throws Exception {
		String list = "[Alice] colors- black, darkblue, darkgreen, darkteal, darkred, purple,\n[Alice] gold, grey, darkgrey,blue, green, teal, red, pink, yellow, white\n";
		assertEquals(list + list, run("perm Alice colornames.changecolor.self", "Alice: /color list", "Alice: /color xyz"));
	}

	@Test
	public void colorMessageColorsChat() throws Exception {
		assertEquals("[Alice] Message color changed to red\n<Alice> §chi\n<Bob> hi\n[Bob] Alice changed your message color to blue\n<Bob> §9hi\n"
			+ "[Alice] Message color reset\n<Alice> hi\n[Alice] Invalid color. Type '/color list' for avalible colors.\n",
			run("perm Alice colornames.changemessagecolor.others", "Alice: /colormessage red", "Alice: hi", "Bob: hi", "Alice: /colormessage blue Bob",
				"Bob: hi", "Alice: /colormessage", "Alice: hi", "Alice: /colormessage xyz"));
		run("Alice: /colormessage random");
		for(int i = 0; i < 50; i++) {
			// Only codes 1-9 or a-e may appear, so black §0 and white §f never do.
			assertTrue(run("Alice: hi").matches("<Alice> §[1-9a-e]hi\n"));
		}
	}

	@Test
	public void firstChatLineGetsPrefixAndSuffix() throws Exception {
		assertEquals("<§c[A]Alice§7!> hi\n", run("prefix Alice &c[A]", "suffix Alice &7!", "Alice: hi"));
	}

	@Test
	public void commandNeedsPermissionAndPlayer() throws Exception {
		assertEquals("[Bob] /color [color|code|list] [player]\n", run("Bob: /color red"));
		// A sender that is not a Player cannot come from console lines, so onCommand is called
		// directly.
		assertFalse(plugin.onCommand(new CommandSender() {}, new Command("color", ""), "color", new String[] {"red"}));
	}
}
