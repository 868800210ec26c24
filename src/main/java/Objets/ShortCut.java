/*
 * Holds one text substitution and applies it to chat messages. The constructor registers the
 * object as a listener, and each message containing the searched text gets it replaced, with
 * player placeholders filled in first. destroy switches it off and unregisters it, and Save writes
 * both strings to a YAML file named after the searched text.
 */
package Objets;

import Fonctionnement.MainClass;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;

public class ShortCut implements Listener {
	
	private String _messageSearched;
	private String _messageToReplace;
	private Boolean _isDestroyed = false;

	public ShortCut(String messageSearched, String messageToReplace) {
		_messageSearched = messageSearched;
		_messageToReplace = messageToReplace;
		
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(this, MainClass.getPlugin(MainClass.class));
	}
	
	public void destroy()
	{
		_isDestroyed = true;
		HandlerList.unregisterAll(this);
	}
	
	public String getName()
	{
		return _messageSearched;
	}
	
	@EventHandler
	public void shortCutUsed(AsyncPlayerChatEvent event)
	{
		// destroy also unregisters the listener; the flag turns the shortcut off as well.
		if(!_isDestroyed)
		{
			// This is a plain substring test, so "brb" also matches inside "abrbc".
			if(event.getMessage().contains(_messageSearched))
			{
				String newMsg = _messageToReplace;
				
				// Placeholders are filled from the sender's current state. Health values are
				// doubles, so %hp% at full health becomes "20.0", while coordinates are whole
				// block numbers: "at %x% %y%" for a player at block 10, 64 gives "at 10 64".
				if(_messageToReplace.contains("%"))
				{
					if(_messageToReplace.contains("%hp%"))
					{
						newMsg = newMsg.replaceAll("%hp%", event.getPlayer().getHealth() + "");
					}
					if(_messageToReplace.contains("%maxhp%"))
					{
						newMsg = newMsg.replaceAll("%maxhp%", event.getPlayer().getMaxHealth() + "");
					}
					if(_messageToReplace.contains("%food%"))
					{
						newMsg = newMsg.replaceAll("%food%", event.getPlayer().getFoodLevel() + "");
					}
					if(_messageToReplace.contains("%x%"))
					{
						newMsg = newMsg.replaceAll("%x%", event.getPlayer().getLocation().getBlockX() + "");
					}
					if(_messageToReplace.contains("%y%"))
					{
						newMsg = newMsg.replaceAll("%y%", event.getPlayer().getLocation().getBlockY() + "");
					}
					if(_messageToReplace.contains("%z%"))
					{
						newMsg = newMsg.replaceAll("%z%", event.getPlayer().getLocation().getBlockZ() + "");
					}
					if(_messageToReplace.contains("%level%"))
					{
						newMsg = newMsg.replaceAll("%level%", event.getPlayer().getLevel() + "");
					}
				}
				
				// String.replace is literal and replaces every occurrence, so "brb ok brb" gets
				// the replacement twice.
				event.setMessage(event.getMessage().replace(_messageSearched, newMsg));
			}
		}
	}
	
	public void Save()
	{
		FileConfiguration config = new YamlConfiguration();
		
		config.set("MessageSearched", _messageSearched);
		config.set("MessageToReplace", _messageToReplace);
		
		try {
			File folder = new File(System.getProperty("user.dir") + "/plugins/EasyShortcut/");
			File file = new File(folder, _messageSearched + ".save");
			// This is the same canonical-path guard Commandes uses before deleting: a file that
			// resolves outside the plugin folder is silently not written.
			if(file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
			{
				config.save(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
