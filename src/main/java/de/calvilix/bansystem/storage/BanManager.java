/*
 * Static entry point for bans. Each call passes a player name to a shared PlayerRecords under
 * BannedPlayers, which finds the record by the name's offline UUID and saves bans.yml after every
 * change.
 */
package de.calvilix.bansystem.storage;

import de.calvilix.bansystem.Main;

import java.util.List;

/**
 * Bans in bans.yml, under BannedPlayers.
 */
public class BanManager {
	/**
	 * The lambda reads ConfigFiles.bannedPlayersConfig on every access, so it sees whatever that
	 * field holds at call time, not at class loading.
	 */
	private static final PlayerRecords bans = new PlayerRecords("BannedPlayers", () -> ConfigFiles.bannedPlayersConfig, ConfigFiles::saveBannedPlayers);

	public static void registerPlayer(String name) {
		bans.register(name);
	}

	/**
	 * seconds -1 bans permanently.
	 */
	public static void ban(String name, String reason, String from, long seconds) {
		bans.add(name, reason, from, seconds);
	}

	public static void unban(String name, String by) {
		bans.remove(name);
		System.out.println(Main.prefix + " " + name + " wurde von " + by + " entbannt");
	}

	public static boolean isBanned(String name) {
		// True while the record has an end entry, even when that time has passed.
		return bans.has(name);
	}

	/**
	 * In milliseconds, -1 for a permanent ban.
	 */
	public static long getEndTime(String name) {
		return bans.getEndTime(name);
	}

	public static String getReason(String name) {
		return bans.getReason(name);
	}

	public static String getBanFrom(String name) {
		return bans.getFrom(name);
	}

	public static String getRemainingTime(String name) {
		return bans.getRemainingTime(name);
	}

	public static String getBanMessage(String name) {
		return "§cDu wurdest vom Server gebannt\n\n§3Grund: §e" + getReason(name) + "\n§3Ban von: §e" + getBanFrom(name)
				+ "\n§aVerbleibende Zeit: §e" + getRemainingTime(name);
	}

	public static List<String> getBannedPlayers() {
		return bans.getNames();
	}
}
