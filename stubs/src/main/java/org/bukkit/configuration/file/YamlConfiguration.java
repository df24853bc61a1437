/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;

import org.bukkit.configuration.ConfigurationSection;

/** Dotted paths ("BannedPlayers.x.reason"); the YAML work is done by bungeecord-config. */
public class YamlConfiguration implements ConfigurationSection {
	private static final ConfigurationProvider yaml = ConfigurationProvider.getProvider(net.md_5.bungee.config.YamlConfiguration.class);
	private final Configuration config;

	private YamlConfiguration(Configuration config) {
		this.config = config;
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return new YamlConfiguration(yaml.load(file));
		} catch (IOException e) {
			System.out.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration(new Configuration());
		}
	}

	/** Reads without creating the sections on the way, as Bukkit does. */
	public Object get(String path) {
		Object value = config;
		for (String key : path.split("\\.")) value = value instanceof Configuration ? ((Configuration) value).get(key) : null;
		return value;
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		config.set(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** Null where the path holds no section. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Configuration ? new YamlConfiguration((Configuration) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(config.getKeys());
	}

	public void save(File file) throws IOException {
		yaml.save(config, file);
	}
}
