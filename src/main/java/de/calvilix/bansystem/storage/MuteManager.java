/*
 * Static entry point for mutes, built like BanManager but over MutedPlayers in mutes.yml. Unmute
 * keeps the record's name and drops reason, from and end, so isMuted turns false.
 */
package de.calvilix.bansystem.storage;

import de.calvilix.bansystem.Main;

import java.util.List;

/**
 * Mutes in mutes.yml, under MutedPlayers.
 */
public class MuteManager {
	private static final PlayerRecords mutes = new PlayerRecords("MutedPlayers", () -> ConfigFiles.mutedPlayersConfig, ConfigFiles::saveMutedPlayers);

	public static void registerPlayer(String name) {
		mutes.register(name);
	}

	/**
	 * seconds -1 mutes permanently.
	 */
	public static void mute(String name, String reason, String from, long seconds) {
		// For example, seconds 300 stores an end of the current time plus 300000 milliseconds.
		mutes.add(name, reason, from, seconds);
	}

	public static void unmute(String name, String by) {
		mutes.remove(name);
		System.out.println(Main.prefix + " " + name + " wurde von " + by + " entmuted");
	}

	public static boolean isMuted(String name) {
		return mutes.has(name);
	}

	/**
	 * In milliseconds, -1 for a permanent mute.
	 */
	public static long getEndTime(String name) {
		return mutes.getEndTime(name);
	}

	public static String getReason(String name) {
		return mutes.getReason(name);
	}

	public static String getMuteFrom(String name) {
		return mutes.getFrom(name);
	}

	public static String getRemainingTime(String name) {
		return mutes.getRemainingTime(name);
	}

	public static List<String> getMutedPlayers() {
		// Lists the names whose record still has an end entry.
		return mutes.getNames();
	}
}
