// Stand-in for the Bukkit API: a plugin's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	private static final Map<Class<?>, JavaPlugin> running = new HashMap<>();

	protected JavaPlugin() { running.put(getClass(), this); }

	/**
	 * Unconstructed classes give null here; Bukkit's getPlugin throws instead.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(running.get(type)); }

	public void onEnable() {}

	public void onDisable() {}

	public PluginCommand getCommand(String name) { return Bukkit.getServer().getPluginCommand(name); }
}
