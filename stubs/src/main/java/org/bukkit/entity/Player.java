// Stand-in for the Bukkit API: one player, an operator holding every permission, with fixed
// health, food, level and position.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;

	public Player(String name) { this.name = name; }

	public String getName() { return name; }

	public double getHealth() { return 17.5; }

	public double getMaxHealth() { return 20.0; }

	public int getFoodLevel() { return 18; }

	public int getLevel() { return 5; }

	public Location getLocation() { return new Location(12.7, 64.0, -3.2); }

	public void sendMessage(String message) { Server.print(message); }

	public boolean hasPermission(String permission) { return true; }
}
