/*
 * Handles /check. For a player with ban.check it prints a status block for the named player: first
 * the ban state from BanManager, then the mute state from MuteManager. Each block shows who issued
 * it, the reason and the remaining time when active, or a green header when not.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.BanManager;
import de.calvilix.bansystem.storage.MuteManager;

public class CheckCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}

		Player player = (Player) sender;
		if (player.hasPermission("ban.check")) {
			// Only args[0] is used; any further arguments are ignored.
			if (args.length == 0) {
				player.sendMessage("§7[§cBan§7] §6Verwende§7: /check <Spieler>");
				return true;
			}

			player.sendMessage("§7[§cBan§7] Spieler Informationen");
			player.sendMessage("§3Spieler: §e" + args[0]);
			player.sendMessage("");

			// The ban and mute sections are checked separately, so a player who is both banned and
			// muted gets both detail blocks.
			if (BanManager.isBanned(args[0])) {
				player.sendMessage("§cBAN");
				player.sendMessage("");
				player.sendMessage("§3Ban von: §e" + BanManager.getBanFrom(args[0]));
				player.sendMessage("§3Grund: §e" + BanManager.getReason(args[0]));
				// The remaining time comes from BanManager.getRemainingTime as it is and is not
				// formatted here.
				player.sendMessage("§aVerbleibende Zeit: §e" + BanManager.getRemainingTime(args[0]));
			} else {
				player.sendMessage("");
				player.sendMessage("§aBAN");
				player.sendMessage("");
			}

			// The mute section comes after the ban section whether or not a ban was found.
			if (MuteManager.isMuted(args[0])) {
				player.sendMessage("");
				player.sendMessage("§cMUTE");
				player.sendMessage("");
				player.sendMessage("§3Mute von: §e" + MuteManager.getMuteFrom(args[0]));
				player.sendMessage("§3Grund: §e" + MuteManager.getReason(args[0]));
				player.sendMessage("§aVerbleibende Zeit: §e" + MuteManager.getRemainingTime(args[0]));
			} else {
				player.sendMessage("§aMUTE");
				player.sendMessage("");
			}
		}
		return true;
	}
}
