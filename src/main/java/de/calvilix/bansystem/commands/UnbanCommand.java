/*
 * Handles /unban <player>. For a player with ban.unban and exactly one argument, it confirms that
 * the target is banned and then calls BanManager.unban with the sender's name. Otherwise it
 * replies with usage or "not banned".
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.BanManager;

public class UnbanCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}

		Player p = (Player) sender;
		if (sender.hasPermission("ban.unban")) {
			// Exactly one argument is needed; extra words count as a usage error rather than being
			// ignored.
			if (args.length != 1) {
				sender.sendMessage("§7[§cBan§7] §6Verwende§7: /unban <Spieler> ");
			} else {
				// Without this check, unban would be called for names that BanManager does not
				// report as banned.
				if (!BanManager.isBanned(args[0])) {
					p.sendMessage("§7[§cBan§7] Der Spieler ist nicht gebannt");
					return true;
				}
				p.sendMessage("§7[§cBan§7] Der Spieler wurde entbannt");
				// The confirmation is sent before BanManager.unban runs, and the sender's name is
				// passed as the second argument.
				BanManager.unban(args[0], p.getName());
			}

		}
		return true;
	}
}
