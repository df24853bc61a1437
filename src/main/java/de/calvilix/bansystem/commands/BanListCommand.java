/*
 * Handles /banlist and /bans. For a player with ban.banlist it prints each name from
 * BanManager.getBannedPlayers, or a notice if there are none.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.BanManager;

public class BanListCommand
  implements CommandExecutor
{

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}
		Player s = (Player) sender;
		if (s.hasPermission("ban.banlist")) {
			// An empty collection ends the command with a notice instead of an empty list header.
			if (BanManager.getBannedPlayers().size() == 0) {

				s.sendMessage("§7[§cBan§7] Momentan gibt es keine gebannten Spieler");
				return true;
			}
			sender.sendMessage("§7[§cBan§7] Liste der Spieler");
			// Each line shows the /check command for that name, so staff can look up the details.
			for (String banned : BanManager.getBannedPlayers())
				s.sendMessage("§6" + banned + " §8» §3/check " + banned);
		}
		return true;
	}
}
