/* Stand-in for the Bukkit server (not the real API): only what the BanSystem plugin calls. */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
