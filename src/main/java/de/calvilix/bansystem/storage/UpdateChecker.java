package de.calvilix.bansystem.storage;

import de.calvilix.bansystem.Main;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.io.IOUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class UpdateChecker implements Listener {

	private static boolean updateAvailable = false;
	private static String downloadUrl = null;
	
	private static final String versionsUrl = "https://www.updates.example/updater/versions.js";
	private static final String urlsUrl = "https://www.updates.example/updater/urls.js";
	private static final String currentVersion = JavaPlugin.getProvidingPlugin(Main.class).getDescription().getVersion();
	private static final String pluginName = JavaPlugin.getProvidingPlugin(Main.class).getDescription().getName();
	private static final String chatPrefix = "§7[§cBans§7] ";
	private static final String logPrefix = Main.prefix;
	private static final String updaterPermission = "bans.updater";
	
	public static void checkForUpdates() {
		String newVersion = fetchVersion(versionsUrl);
		if(newVersion.equalsIgnoreCase(currentVersion)) {
			updateAvailable = false;
			System.out.println(chatPrefix + "§cKein Update verfuegbar!");
		} else {
			updateAvailable = true;
			System.out.println(chatPrefix + "§aEin Update ist verfuegbar!");
		}
		
		downloadUrl = fetchDownloadUrl(urlsUrl);
	}
	
	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent e) {
		if((e.getPlayer().isOp() || e.getPlayer().hasPermission(updaterPermission)) && updateAvailable) {
			TextComponent firstmessage = new TextComponent("§3)");

			TextComponent hover = new TextComponent("hier");
			hover.setColor(ChatColor.GOLD);
			hover.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadUrl));
			hover.setHoverEvent( new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder("§aKlick mich").create()));
		    
			TextComponent secondmessage = new TextComponent("§3Es ist ein Update verfügbar! (");
			
			
			TextComponent message = new TextComponent(logPrefix);
			message.addExtra(secondmessage);
			message.addExtra(hover);
			message.addExtra(firstmessage);
			e.getPlayer().spigot().sendMessage(message);
		}
	}
	
	public static String fetchVersion(String wwwfile) {
		String inhalt;
		try {
			JSONObject object = (JSONObject) JSONValue.parseWithException(IOUtils.toString(new URL(wwwfile)));
			// No entry for this plugin -> current version
			inhalt = object.getOrDefault(pluginName, currentVersion) + "";
			return inhalt;
			
		} catch (IOException | ParseException e) {
			// Connection failed -> return current version
			System.out.println(Level.WARNING + logPrefix + "Es konnte nicht nach Updates geprüft werden!");
			return currentVersion;
		}
	}
	
	public static String fetchDownloadUrl(String wwwfile) {
		String inhalt;
		try {
			JSONObject object = (JSONObject) JSONValue.parseWithException(IOUtils.toString(new URL(wwwfile)));
			inhalt = object.get(pluginName) + "";
			return inhalt;
			
		} catch (IOException | ParseException e) {
			// Connection failed -> return the homepage URL
			return "https://www.updates.example/";
		}
	}
}
