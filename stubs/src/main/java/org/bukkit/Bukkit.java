/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static PluginManager pluginManager;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Host side: the stand-in server sets its plugin manager when it starts. */
	public static void setPluginManager(PluginManager manager) {
		pluginManager = manager;
	}
}
