/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The stand-in lists the keys of this section's own level: deep is not followed. */
	Set<String> getKeys(boolean deep);
}
