// Stand-in for the Bukkit API: the running server and its console.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public class Bukkit {

	static Server server;

	private static final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { Server.print(message); }
		public boolean hasPermission(String name) { return true; }
	};

	public static Server getServer() { return server; }

	public static ConsoleCommandSender getConsoleSender() { return console; }
}
