/*
 * Handles /ban. A player with ban.ban gives a target and a reason; if the target is not already
 * banned, the reason words are joined and BanManager.ban records a ban with duration -1.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.BanManager;

public class BanCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}
		// Without the permission the command does nothing and returns true, so no message is sent.
		if (sender.hasPermission("ban.ban")) {
			if (args.length >= 2) {
				
				if(BanManager.isBanned(args[0])) {
					sender.sendMessage("§7[§cBan§7] Dieser Spieler ist schon gebannt");
					return true;
				}
				
			        	String reason = "";
				        // Joins every word from the second argument on, each followed by a space:
				        // "Steve griefing spawn" gives the reason "griefing spawn ".
				        for (int i = 1; i < args.length; i++)reason = reason + args[i] + " ";
					Player p = (Player) sender;
					sender.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
					// -1 marks a ban with no time limit. The tempban command never sends a
					// negative value, because it rejects negative amounts.
					BanManager.ban(args[0], reason, p.getName(), -1);
					
				
			} else {
				sender.sendMessage("§7[§cBan§7] §6Verwenden§7: /ban <Spieler> <Grund>");
			}
		}
		return true;
	}

}
