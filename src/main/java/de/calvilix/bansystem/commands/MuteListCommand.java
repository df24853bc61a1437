/*
 * Handles /mutelist. For a player with ban.mutelist it prints each name from
 * MuteManager.getMutedPlayers, each with a /check hint, or a notice when the list is empty.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.MuteManager;

public class MuteListCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}

		Player p = (Player) sender;
		if (p.hasPermission("ban.mutelist")) {
			// The empty case returns early, so the list header is sent only when there is at least
			// one entry.
			if (MuteManager.getMutedPlayers().size() == 0) {
				p.sendMessage("§7[§cMute§7] Momentan gibt es keine gemuteden Spieler");
				return true;
			}

			p.sendMessage("§7[§cMute§7] Liste der gemuteden Spieler");
			// The collection is fetched a second time here, not reused from the size check.
			for (String m : MuteManager.getMutedPlayers()) p.sendMessage("§6" + m + " §8» §3/check " + m);
			return true;
		}
		return true;
	}
}
