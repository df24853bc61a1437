/*
 * Handles /mute. A player with ban.mute names a target and a reason; if the target is not already
 * muted, MuteManager.mute records a mute with duration -1 under the sender's name.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.MuteManager;

public class MuteCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command command, String label, String args[])
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}
		Player p = (Player) sender;
		if (p.hasPermission("ban.mute")) {
			if (args.length >= 2) {
				
				// A target who is already muted is left alone, so a second /mute cannot replace
				// the existing reason or issuer.
				if (MuteManager.isMuted(args[0])) {
					p.sendMessage("§7[§cMute§7] Dieser Spieler ist schon gemuted");
					return true;
				}
				
			        String reason = "";
			        // Words from index 1 onward become the reason, each followed by a space, so
			        // the stored reason ends in a trailing space.
			        for (int i = 1; i < args.length; i++) reason = reason + args[i] + " ";
					sender.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
		              // -1 is the permanent case; /tempmute rejects negative amounts, so it never
		              // produces this value.
		              MuteManager.mute(args[0], reason, p.getName(), -1);
				
		              return true;
			} else {
			p.sendMessage("§7[§cMute§7] §6Verwende§7: /mute <Spieler> <Grund> ");
		}
		}
		return true;
	}
}
