/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
