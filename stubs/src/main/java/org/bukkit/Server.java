// Stand-in for the Minecraft server: loads the plugin named by plugin.yml, runs its commands and
// hands chat to its listeners. Its main is a console: a line starting with "/" is a command of
// one operator player, any other line is that player's chat; the end of input stops the plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private JavaPlugin plugin;

	public Server() { Bukkit.server = this; }

	public PluginManager getPluginManager() { return pluginManager; }

	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	@SuppressWarnings("unchecked")
	public void load() throws Exception
	{
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for(String name : ((Map<String, Object>) description.get("commands")).keySet())
		{
			commands.put(name, new PluginCommand(name));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0]);
		if(command == null)
		{
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Returns the message as the listeners left it, after printing it. */
	public String chat(Player player, String message)
	{
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		// Listeners run here on the caller's thread, while Bukkit fires this event from a chat
		// thread.
		pluginManager.callEvent(event);
		print("<" + player.getName() + "> " + event.getMessage());
		return event.getMessage();
	}

	/**
	 * This only calls onDisable; Bukkit also unregisters the plugin's listeners, but here they
	 * stay registered.
	 */
	public void disable() { plugin.onDisable(); }

	/** Prints a message without its colour codes, as a plain console shows it. */
	public static void print(String message) { System.out.println(message.replaceAll("\u00a7.", "")); }

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		server.load();
		Player player = new Player("Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; )
		{
			if(line.startsWith("/"))
			{
				server.dispatchCommand(player, line.substring(1));
			}
			else
			{
				server.chat(player, line);
			}
		}
		server.disable();
	}
}
