/*
 * Handles the /easyshortcut command: the first argument picks an action (help, remove, add, list,
 * variables or permissions), and each action runs only if the sender holds the matching
 * permission. Add and remove edit the shortcut list that MainClass keeps statically, which is
 * saved on disable and loaded on enable. Remove also deletes the shortcut's save file at once.
 * Missing arguments surface as an index error and are answered with the help menu.
 */
package Fonctionnement;

import Objets.ShortCut;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commandes implements CommandExecutor {
	
	/**
	 * Always returns true, so the server never prints the command's usage text itself. An unknown
	 * action or a missing permission gets no reply at all.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		try
		{
			if(cmd.getName().toLowerCase().equals("easyshortcut"))
			{
				// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which is an
				// IndexOutOfBoundsException, so the catch below turns it into an error message
				// plus the help menu.
				if(args[0].equalsIgnoreCase("help") && sender.hasPermission("easyshortcut.help"))
				{
					helpMenu(sender);
				}
				if(args[0].equalsIgnoreCase("remove") && sender.hasPermission("easyshortcut.remove"))
				{
					// Matches are collected first and removed after the loop, because removing
					// from ShortCuts while iterating it with for-each would throw
					// ConcurrentModificationException.
					List<ShortCut> toRemove = new ArrayList<>();
					
					for(ShortCut sc : MainClass.ShortCuts)
					{
						if(args[1].equalsIgnoreCase(sc.getName()))
						{
							File folder = new File(System.getProperty("user.dir") + "/plugins/EasyShortcut/");
							File file = new File(folder, sc.getName() + ".save");
							// The file name comes from the shortcut text, so the canonical-path
							// check keeps the deletion inside the plugin folder. A file that does
							// not exist is simply skipped.
							if(isInsideFolder(folder, file) && file.exists())
							{
								file.delete();
							}
							// destroy unregisters the ShortCut as a chat listener.
							sc.destroy();
							toRemove.add(sc);
							sender.sendMessage(ChatColor.GREEN + "Shortcut have been removed : " + args[1]);
						}
					}
					
					for(ShortCut sc : toRemove)
					{
						MainClass.ShortCuts.remove(sc);
					}
				}
				if(args[0].equalsIgnoreCase("add") && sender.hasPermission("easyshortcut.add"))
				{
					boolean alreadyExists = false;
					
					for(ShortCut sc : MainClass.ShortCuts)
					{
						// Names compare case-insensitively, so "BRB" counts as a duplicate of
						// "brb".
						if(args[1].equalsIgnoreCase(sc.getName()))
						{
							alreadyExists = true;
						}
					}
					
					if(!alreadyExists)
					{
						if(args.length >= 3)
						{
							// i counts every argument, so i >= 3 keeps args[2] onward. Example:
							// "add brb be right back" gives args [add, brb, be, right, back] and
							// the text "be right back " with a trailing space.
							int i = 0;
							String messageToReplace = "";
							
							// Every argument from the third one on makes up the replacement text
							for(String texte : args)
							{
								i++;
								
								if(i >= 3)
								{
									messageToReplace += texte + " ";
								}
							}
							
							// The new shortcut registers itself as a chat listener in its
							// constructor, and it is written to disk only when the plugin is
							// disabled.
							MainClass.ShortCuts.add(new ShortCut(args[1], messageToReplace));
							
							sender.sendMessage(ChatColor.GREEN + "Shortcut created ! You can now use this shortcut by typing " + args[1]);
						}
						else
						{
							sender.sendMessage(ChatColor.RED + "You have not entered enough parameters !");
						}
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "This Shortcut already exists ! Please change the text to replace !");
					}
				}
				if(args[0].equalsIgnoreCase("list") && sender.hasPermission("easyshortcut.list"))
				{
					for(ShortCut sc : MainClass.ShortCuts)
					{
						sender.sendMessage(ChatColor.GREEN + sc.getName());
					}
				}
				if(args[0].equalsIgnoreCase("variables") && sender.hasPermission("easyshortcut.variables"))
				{
					sender.sendMessage(ChatColor.AQUA + "%hp% : return life of the sender");
					sender.sendMessage(ChatColor.AQUA + "%maxhp% : return max life of the sender");
					sender.sendMessage(ChatColor.AQUA + "%food% : return food of the sender");
					sender.sendMessage(ChatColor.AQUA + "%x% : return x location of the sender");
					sender.sendMessage(ChatColor.AQUA + "%y% : return y location of the sender");
					sender.sendMessage(ChatColor.AQUA + "%z% : return z location of the sender");
					sender.sendMessage(ChatColor.AQUA + "%level% : return level of the sender");
				}
				if(args[0].equalsIgnoreCase("permissions") && sender.hasPermission("easyshortcut.permissions"))
				{
					sender.sendMessage(ChatColor.GREEN + "- easyshortcut.add : /easyshortcut add");
					sender.sendMessage(ChatColor.GREEN + "- easyshortcut.list : /easyshortcut list");
					sender.sendMessage(ChatColor.GREEN + "- easyshortcut.remove : /easyshortcut remove");
					sender.sendMessage(ChatColor.GREEN + "- easyshortcut.variables : /easyshortcut variables");
					sender.sendMessage(ChatColor.GREEN + "- easyshortcut.help : /easyshortcut help");
				}
			}
		}
		catch(IndexOutOfBoundsException e)
		{
			sender.sendMessage(ChatColor.RED + "You have not entered enough parameters !");
			helpMenu(sender);
		}
		catch(NumberFormatException z)
		{
			sender.sendMessage(ChatColor.RED + "Please enter an integer !");
			helpMenu(sender);
		}
		return true;
	}
	
	private static boolean isInsideFolder(File folder, File file)
	{
		try
		{
			// Canonical paths are compared with a trailing separator, so a name like "../x" that
			// resolves outside the folder gives false, and a sibling folder sharing the prefix is
			// not taken for a child. Any IOException while resolving also gives false.
			return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	public void helpMenu(CommandSender sender)
	{
		// Only senders holding easyshortcut.help see the menu, and this holds even when it is
		// called from the error handlers.
		if(sender.hasPermission("easyshortcut.help"))
		{
			sender.sendMessage(ChatColor.GOLD + "--- " + ChatColor.YELLOW + "Help menu EasyShortcut " + ChatColor.GOLD + "---");
			sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.YELLOW + "/easyshortcut add [text to replace] [new text] " + ChatColor.GOLD + ": create a new shortcut");
			sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.YELLOW + "/easyshortcut remove [name] " + ChatColor.GOLD + ": remove a shortcut");
			sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.YELLOW + "/easyshortcut list " + ChatColor.GOLD + ": show you all shortcut you've added");
			sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.YELLOW + "/easyshortcut variables " + ChatColor.GOLD + ": show you all available variables");
			sender.sendMessage(ChatColor.GOLD + "* " + ChatColor.YELLOW + "/easyshortcut help " + ChatColor.GOLD + ": show you the help menu");	
		}
	}
}
