/*
 * Runs the EasyShortcut plugin end to end through the stub Server. Each test clears the static
 * shortcut map and sets user.dir to a temporary root. Then start() builds a Server, which loads
 * the plugin named in plugin.yml. run() sends commands through dispatchCommand and server.chat()
 * sends chat messages, so the checks read what the plugin answered and how it rewrote the message.
 * Files under folder are the saved shortcuts, so saveFile before start() seeds them and
 * server.disable() writes them out.
 */
package Fonctionnement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plugin as the stand-in server loads it from plugin.yml, in a temporary server folder.
 */
public class MainClassTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private File folder;
	private Server server;
	private final Player player = new Player("Steve");
	private final List<String> said = new ArrayList<>();

	@Before
	public void setUp()
	{
		// The tests expect the plugin's .save files in folder, under this temporary root.
		System.setProperty("user.dir", dir.getRoot().getPath());
		folder = new File(dir.getRoot(), "plugins/EasyShortcut");
		// ShortCuts is static, so it outlives both the test and the Server; clearing it gives each
		// test an empty set.
		MainClass.ShortCuts.clear();
	}

	private void start() throws Exception
	{
		// Each new Server makes itself Bukkit.server, so a second start() replaces the first.
		server = new Server();
		server.load();
	}

	private void saveFile(String name, String text) throws Exception
	{
		folder.mkdirs();
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * Messages lose their colour codes before they are compared, and allowed answers every
	 * permission check. The same list is cleared and returned on each call, so a result must be
	 * read before the next run().
	 */
	private List<String> run(String line, boolean allowed)
	{
		said.clear();
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) { said.add(ChatColor.stripColor(message)); }
			public boolean hasPermission(String name) { return allowed; }
		}, line);
		return said;
	}

	@Test
	public void startPrintsItsLineAndLoadsOnlySaveFiles() throws Exception
	{
		// Only the .save file is loaded; notes.txt never appears in the list.
		saveFile("gg.save", "MessageSearched: gg\nMessageToReplace: 'good game '\n");
		saveFile("notes.txt", "MessageSearched: no\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			start();
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Plugin actif !"));
		assertEquals("[gg]", run("easyshortcut list", true).toString());
		// The replacement ends in a space, so "gg now" becomes "good game " + " now", with two
		// spaces.
		assertEquals("good game  now", server.chat(player, "gg now"));
	}

	@Test
	public void addCreatesAShortcutAndAnswersEachError() throws Exception
	{
		start();
		assertEquals("[Shortcut created ! You can now use this shortcut by typing gg]", run("easyshortcut add gg good game", true).toString());
		assertEquals("good game  and good game ", server.chat(player, "gg and gg"));
		// "GG" is refused as a duplicate of gg, so the existence check ignores case.
		assertEquals("[This Shortcut already exists ! Please change the text to replace !]", run("easyshortcut add GG other", true).toString());
		assertEquals("[You have not entered enough parameters !]", run("easyshortcut add ez", true).toString());
		List<String> bare = run("easyshortcut", true);
		assertEquals("You have not entered enough parameters !", bare.get(0));
		// One error line plus the six help lines; without permission only the error is sent.
		assertEquals(7, bare.size());
		assertEquals("[You have not entered enough parameters !]", run("easyshortcut", false).toString());
	}

	@Test
	public void chatFillsTheVariablesFromThePlayer() throws Exception
	{
		start();
		run("easyshortcut add pos %hp%/%maxhp% %food% %x% %y% %z% %level%", true);
		// x 12.7 gives 12 and z -3.2 gives -4, since block coordinates are floored, not truncated.
		assertEquals("I am 17.5/20.0 18 12 64 -4 5 ", server.chat(player, "I am pos"));
	}

	@Test
	public void removeMatchesIgnoringCaseAndDeletesTheShortcutsFile() throws Exception
	{
		saveFile("GG.save", "MessageSearched: GG\nMessageToReplace: 'good game '\n");
		start();
		assertEquals("[Shortcut have been removed : gg]", run("easyshortcut remove gg", true).toString());
		assertEquals("GG", server.chat(player, "GG"));
		assertFalse(new File(folder, "GG.save").exists());
		// Disabling must not write the removed shortcut back.
		server.disable();
		assertFalse(new File(folder, "GG.save").exists());
	}

	@Test
	public void listingCommandsNeedTheirPermission() throws Exception
	{
		start();
		run("easyshortcut add gg good game", true);
		assertEquals(1, run("easyshortcut list", true).size());
		assertEquals(7, run("easyshortcut variables", true).size());
		assertEquals(5, run("easyshortcut permissions", true).size());
		assertEquals(6, run("easyshortcut help", true).size());
		// Without permission every subcommand stays silent, and add and remove change nothing, as
		// the last chat check shows.
		for(String sub : new String[] { "list", "variables", "permissions", "help", "add ez easy", "remove gg" })
		{
			assertTrue(sub, run("easyshortcut " + sub, false).isEmpty());
		}
		assertEquals("good game ", server.chat(player, "gg"));
	}

	@Test
	public void stopSavesEachShortcutAndTheNextStartLoadsIt() throws Exception
	{
		start();
		run("easyshortcut add gg good game", true);
		server.disable();
		assertTrue(new File(folder, "gg.save").exists());
		// Emptying memory proves the second start reads gg back from gg.save.
		MainClass.ShortCuts.clear();
		start();
		// The shortcut is replaced even when punctuation follows it directly.
		assertEquals("good game !", server.chat(player, "gg!"));
	}
}
