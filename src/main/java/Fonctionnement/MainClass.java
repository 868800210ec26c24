/*
 * Plugin entry point that rebuilds the shared shortcut list from the ".save" YAML files on enable
 * and hands /easyshortcut to Commandes. On disable it writes every shortcut back to its file, and
 * Commandes edits the package-visible ShortCuts list directly.
 */
package Fonctionnement;

import Objets.ShortCut;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener {

	static String _tag;
	static int _temps = 10;
	static String _texte;
	static String _clickableTexte;
	static String _texte2;
	static String _hoverText;
	static String _commande;
	static String _couleurTexte1 = "yellow";
	static String _couleurClickableTexte = "yellow";
	static String _couleurTexte2 = "yellow";
	static String _couleurHoverTexte = "yellow";
	
	/**
	 * Load appends to this list without clearing it, so calling Load a second time would add
	 * duplicate entries.
	 */
	static List<ShortCut> ShortCuts = new ArrayList<>();
	
	public void onEnable() {
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.GREEN+"[ClickableMessage] Plugin actif !");
		
		// Loading happens before the executor is set, so the list is filled before any command can
		// read it.
		Load();
		
		getCommand("easyshortcut").setExecutor(new Commandes());
	}
	
	public void Load()
	{
		if(new File(System.getProperty("user.dir") + "/plugins/EasyShortcut/").exists())
		{
			File folder = new File(System.getProperty("user.dir") + "/plugins/EasyShortcut/");
			File[] listOfFiles = folder.listFiles();
			
			for (int i = 0; i < listOfFiles.length; i++) {
				// Only the ".save" files of the folder are loaded.
				if (listOfFiles[i].isFile()) {
					
					// The test uses contains rather than endsWith, so a file with ".save" anywhere
					// in its name is read. Its keys must match the ones ShortCut.Save writes.
					if(listOfFiles[i].getName().contains(".save"))
					{
						
						FileConfiguration config = YamlConfiguration.loadConfiguration(listOfFiles[i]);
						
						ShortCuts.add(new ShortCut((String)config.get("MessageSearched"), (String)config.get("MessageToReplace")));
					}
				}
			}
		}
	}
	
	public void onDisable() {
		for(ShortCut sc : ShortCuts)
		{
			sc.Save();
		}
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.GREEN+"[AshilyaArene] Plugin desactive !");
	}
}
