package de.calvilix.bansystem.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Bans or mutes in their data file: one record per player under the key, keyed by the offline
 * UUID of the name. The record keeps the name; a ban or mute adds reason, from and end (in
 * milliseconds, -1 for permanent). BanManager and MuteManager keep theirs here.
 */
class PlayerRecords {
	private final String key;
	private final Supplier<YamlConfiguration> config;
	private final Runnable save;

	PlayerRecords(String key, Supplier<YamlConfiguration> config, Runnable save) {
		this.key = key;
		this.config = config;
		this.save = save;
	}

	private String path(String name) {
		return key + "." + OfflineUuid.getOfflineUuid(name);
	}

	void register(String name) {
		if (config.get().get(path(name)) == null) {
			config.get().set(path(name) + ".name", name);
			save.run();
		}
	}

	/**
	 * seconds -1 is permanent.
	 */
	void add(String name, String reason, String from, long seconds) {
		String path = path(name);
		config.get().set(path + ".name", name);
		config.get().set(path + ".reason", reason);
		config.get().set(path + ".from", from);
		config.get().set(path + ".end", seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000);
		save.run();
	}

	void remove(String name) {
		String path = path(name);
		config.get().set(path + ".reason", null);
		config.get().set(path + ".from", null);
		config.get().set(path + ".end", null);
		save.run();
	}

	boolean has(String name) {
		return config.get().get(path(name) + ".end") != null;
	}

	long getEndTime(String name) {
		return config.get().getLong(path(name) + ".end");
	}

	String getReason(String name) {
		return config.get().getString(path(name) + ".reason");
	}

	String getFrom(String name) {
		return config.get().getString(path(name) + ".from");
	}

	String getRemainingTime(String name) {
		long end = getEndTime(name);
		if (end == -1) return "§4PERMANENT";
		long s = Math.max(0, (end - System.currentTimeMillis()) / 1000);
		return s / 86400 + " Tag(e) " + s / 3600 % 24 + " Stunde(n) " + s / 60 % 60 + " Minute(n) " + s % 60 + " Sekunde(n)";
	}

	List<String> getNames() {
		List<String> names = new ArrayList<>();
		ConfigurationSection records = config.get().getConfigurationSection(key);
		if (records == null) return names;
		for (String uuid : records.getKeys(false)) {
			if (config.get().get(key + "." + uuid + ".end") != null) names.add(config.get().getString(key + "." + uuid + ".name"));
		}
		return names;
	}
}
