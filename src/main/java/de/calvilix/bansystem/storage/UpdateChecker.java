/*
 * Checks for a newer plugin release and tells qualifying players when they join. checkForUpdates
 * reads two remote JSON objects keyed by plugin name, one holding versions and one holding
 * download URLs, and stores the result in static fields. The join handler reads those fields to
 * send a clickable notice. Until checkForUpdates has run, updateAvailable stays false and no
 * notice is sent.
 */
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
	/**
	 * Read from the plugin description when the class is initialised, so the providing plugin must
	 * already be loaded.
	 */
	private static final String currentVersion = JavaPlugin.getProvidingPlugin(Main.class).getDescription().getVersion();
	private static final String pluginName = JavaPlugin.getProvidingPlugin(Main.class).getDescription().getName();
	private static final String consolePrefix = Main.prefix + " ";
	private static final String updaterPermission = "bans.updater";
	
	public static void checkForUpdates() {
		String newVersion = fetchVersion(versionsUrl);
		// Only equality is tested, ignoring case. Any remote string that differs, such as "1.2"
		// against a current "1.3", marks an update as available.
		if(newVersion.equalsIgnoreCase(currentVersion)) {
			updateAvailable = false;
			System.out.println(consolePrefix + "§cKein Update verfuegbar!");
		} else {
			updateAvailable = true;
			System.out.println(consolePrefix + "§aEin Update ist verfuegbar!");
		}
		
		// The download URL is fetched on every check, whether or not an update was found.
		downloadUrl = fetchDownloadUrl(urlsUrl);
	}
	
	@EventHandler
	private void onPlayerJoin(PlayerJoinEvent e) {
		// Operators qualify even without the updater permission.
		if((e.getPlayer().isOp() || e.getPlayer().hasPermission(updaterPermission)) && updateAvailable) {
			TextComponent closingText = new TextComponent("§3)");

			TextComponent link = new TextComponent("hier");
			link.setColor(ChatColor.GOLD);
			link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadUrl));
			link.setHoverEvent( new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder("§aKlick mich").create()));
		    
			TextComponent updateText = new TextComponent("§3Es ist ein Update verfügbar! (");
			
			
			// The message reads: prefix, notice text, the clickable word "hier" that opens
			// downloadUrl with a hover hint, then the closing parenthesis.
			TextComponent message = new TextComponent(Main.prefix);
			message.addExtra(updateText);
			message.addExtra(link);
			message.addExtra(closingText);
			e.getPlayer().spigot().sendMessage(message);
		}
	}
	
	public static String fetchVersion(String wwwfile) {
		try {
			JSONObject object = (JSONObject) JSONValue.parseWithException(IOUtils.toString(new URL(wwwfile)));
			// No entry for this plugin -> current version
			return object.getOrDefault(pluginName, currentVersion) + "";
			
		} catch (IOException | ParseException e) {
			// Connection failed -> return current version
			System.out.println(Level.WARNING + Main.prefix + "Es konnte nicht nach Updates geprüft werden!");
			// Returning the current version makes checkForUpdates report no update when the lookup
			// fails.
			return currentVersion;
		}
	}
	
	public static String fetchDownloadUrl(String wwwfile) {
		try {
			JSONObject object = (JSONObject) JSONValue.parseWithException(IOUtils.toString(new URL(wwwfile)));
			// Concatenating with "" turns the stored JSON value into a String.
			return object.get(pluginName) + "";
			
		} catch (IOException | ParseException e) {
			// Connection failed -> return the homepage URL
			return "https://www.updates.example/";
		}
	}
}
