/*
 * Bukkit plugin entry point. onEnable stores the instance in a static field, creates the data
 * folder and the files bans.yml, mutes.yml and updater.yml, and loads each file into a
 * YamlConfiguration held in the static fields of ConfigFiles. Only then does it call the
 * ConfigFiles init methods and, if the updater flag is set, the update check. Afterwards it
 * registers three event listeners and binds eleven command names to their executors.
 */
package de.calvilix.bansystem;

import de.calvilix.bansystem.commands.BanCommand;
import de.calvilix.bansystem.commands.BanListCommand;
import de.calvilix.bansystem.commands.CheckCommand;
import de.calvilix.bansystem.commands.MuteCommand;
import de.calvilix.bansystem.commands.MuteListCommand;
import de.calvilix.bansystem.commands.SystemCommand;
import de.calvilix.bansystem.commands.TempBanCommand;
import de.calvilix.bansystem.commands.TempMuteCommand;
import de.calvilix.bansystem.commands.UnbanCommand;
import de.calvilix.bansystem.commands.UnmuteCommand;
import de.calvilix.bansystem.listeners.BanLoginListener;
import de.calvilix.bansystem.listeners.MuteChatListener;
import de.calvilix.bansystem.storage.ConfigFiles;
import de.calvilix.bansystem.storage.UpdateChecker;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Assigned at the start of onEnable, so it is null before the plugin is enabled.
	 */
	public static Main plugin;

	/**
	 * The § characters are Minecraft colour codes: §7 is gray and §c is red.
	 */
	public static String prefix = "§7[§cBans§7]";

	public void onEnable()
	{
		plugin = this;
		// Must run first, because it is what assigns ConfigFiles.settingsConfig and the other file
		// and config fields that the next lines use.
		setupDataFiles();

		ConfigFiles.initBannedPlayers();
		ConfigFiles.initUpdaterSetting();
		// Bukkit's getBoolean returns false when the key is absent, so an empty updater.yml skips
		// the update check unless a value has been written under "updater".
		if (ConfigFiles.settingsConfig.getBoolean("updater"))
			UpdateChecker.checkForUpdates();
		
		registerListeners();
		registerCommands();
	}

	public void registerCommands()
	{
		getCommand("ban").setExecutor(new BanCommand());
		getCommand("unban").setExecutor(new UnbanCommand());
		getCommand("tempban").setExecutor(new TempBanCommand());
		getCommand("check").setExecutor(new CheckCommand());
		getCommand("banlist").setExecutor(new BanListCommand());
		getCommand("mute").setExecutor(new MuteCommand());
		getCommand("unmute").setExecutor(new UnmuteCommand());
		getCommand("tempmute").setExecutor(new TempMuteCommand());
		getCommand("mutelist").setExecutor(new MuteListCommand());
		// "bans" gets its own BanListCommand instance, so it behaves exactly like /banlist.
		getCommand("bans").setExecutor(new BanListCommand());
		getCommand("system").setExecutor(new SystemCommand());
	}

	public void registerListeners()
	{
		// UpdateChecker is registered as an event listener here and is also called statically from
		// onEnable.
		Bukkit.getPluginManager().registerEvents(new UpdateChecker(), this);

		Bukkit.getPluginManager().registerEvents(new MuteChatListener(), this);
		Bukkit.getPluginManager().registerEvents(new BanLoginListener(), this);
	}

	public void setupDataFiles()
	{
		// mkdir creates only the last directory level, and its result is ignored.
		if (!getDataFolder().exists()) getDataFolder().mkdir();

		ConfigFiles.bannedPlayersFile = new File(getDataFolder().getPath(), "bans.yml");
		// If creation fails, the stack trace is printed and startup continues; the later load then
		// starts from whatever the file holds.
		if (!ConfigFiles.bannedPlayersFile.exists())
			try {
				ConfigFiles.bannedPlayersFile.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		ConfigFiles.mutedPlayersFile = new File(getDataFolder().getPath(), "mutes.yml");
		if (!ConfigFiles.mutedPlayersFile.exists())
			try {
				ConfigFiles.mutedPlayersFile.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		
		ConfigFiles.settingsFile = new File(getDataFolder().getPath(), "updater.yml");
		if (!ConfigFiles.settingsFile.exists())
			try {
				ConfigFiles.settingsFile.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		
		// Loading an empty, newly created file gives an empty configuration, so every lookup falls
		// back to its default.
		ConfigFiles.mutedPlayersConfig = YamlConfiguration.loadConfiguration(ConfigFiles.mutedPlayersFile);
		ConfigFiles.bannedPlayersConfig = YamlConfiguration.loadConfiguration(ConfigFiles.bannedPlayersFile);
		ConfigFiles.settingsConfig = YamlConfiguration.loadConfiguration(ConfigFiles.settingsFile);
		
	}
	public static Main getInstance() {
		return plugin;
	}
}
