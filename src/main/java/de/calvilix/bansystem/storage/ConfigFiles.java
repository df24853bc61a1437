/*
 * Holds the shared YAML configurations and their backing files as static fields, and writes them
 * back to disk. Every File and YamlConfiguration field a method uses must be assigned before that
 * method is called, because the methods dereference them directly. Save failures only print a
 * stack trace, so callers never see an exception and the in-memory data stays as it is.
 */
package de.calvilix.bansystem.storage;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFiles {
    public static File settingsFile;
	public static YamlConfiguration settingsConfig;
    public static YamlConfiguration bannedPlayersConfig;
    public static File bannedPlayersFile;
    public static YamlConfiguration mutedPlayersConfig;
    public static File mutedPlayersFile;
    public static YamlConfiguration playerDataConfig;
    public static File playerDataFile;

    public static void initBannedPlayers() {
        // The path is set and the file written only when no "BannedPlayers" value exists yet.
        if (bannedPlayersConfig.get("BannedPlayers") == null) {
            bannedPlayersConfig.set("BannedPlayers", null);
            try {
                bannedPlayersConfig.save(bannedPlayersFile);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initUpdaterSetting() {
    	// Defaults the updater switch to true once; a saved false value stays.
    	if (settingsConfig.get("updater") == null) {
    		settingsConfig.set("updater", true);
    		try {
    			settingsConfig.save(settingsFile);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    }

    public static void saveSettings() {
    	try {
    		settingsConfig.save(settingsFile);
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }

    public static void saveBannedPlayers() {
        try {
            bannedPlayersConfig.save(bannedPlayersFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveMutedPlayers() {
        try {
            mutedPlayersConfig.save(mutedPlayersFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
