/*
 * Handles /tempmute <player> <amount> <unit> <reason>. It checks the permission, the argument
 * count and whether the target is already muted. Then it parses the amount, scales it to seconds
 * using the unit, and calls MuteManager.mute with the sender's name. A bad number, a negative
 * value or an unknown unit creates no mute and sends an error.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.MuteManager;

public class TempMuteCommand implements CommandExecutor
{

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}
		Player p = (Player) sender;
		if (p.hasPermission("ban.tempmute")) {
			// The reason starts at index 3, so at least one reason word is required along with the
			// target, amount and unit.
			if (args.length >= 4) {
				
				// The mute check runs before parsing, so a target who is already muted is reported
				// even if the time argument is invalid.
				if (MuteManager.isMuted(args[0])) {
					p.sendMessage("§7[§cMute§7] Dieser Spieler ist schon gemuted");
					return true;
				}
				
				String unit = args[2];
				String reason = "";
				for (int i = 3; i < args.length; i++) reason = reason + args[i] + " ";
				try {
					// parseInt throws NumberFormatException for non-numbers and for values outside
					// int range; a negative amount is refused the same way. The unit is checked only
					// after a valid number.
					int amount = Integer.parseInt(args[1]);
					if (amount < 0) throw new NumberFormatException(args[1]);
					// Seconds are passed on as they are: 45 "sek" gives 45.
					if ((unit.equalsIgnoreCase("sek")) || (unit.equalsIgnoreCase("s")) || (unit.equalsIgnoreCase("sekunde")) || (unit.equalsIgnoreCase("sekunden")) || (unit.equalsIgnoreCase("seks"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						MuteManager.mute(args[0], reason, sender.getName(), amount);
					} else if ((unit.equalsIgnoreCase("min")) || (unit.equalsIgnoreCase("minute")) || (unit.equalsIgnoreCase("m")) || (unit.equalsIgnoreCase("mins")) || (unit.equalsIgnoreCase("minuten"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// 60L widens the product to long before multiplying, so no int overflow
						// occurs: 10 "min" gives 600.
						MuteManager.mute(args[0], reason, sender.getName(), amount * 60L);
					} else if ((unit.equalsIgnoreCase("st")) || (unit.equalsIgnoreCase("stunde")) || (unit.equalsIgnoreCase("stunden"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// Hours: 3 "stunden" gives 3 * 3600 = 10800 seconds.
						MuteManager.mute(args[0], reason, sender.getName(), amount * 60L * 60);
					} else if ((unit.equalsIgnoreCase("t")) || (unit.equalsIgnoreCase("tag")) || (unit.equalsIgnoreCase("tage"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// Days: 2 "tage" gives 2 * 86400 = 172800 seconds.
						MuteManager.mute(args[0], reason, sender.getName(), amount * 60L * 60 * 24);
					} else if ((unit.equalsIgnoreCase("w")) || (unit.equalsIgnoreCase("woche")) || (unit.equalsIgnoreCase("wochen"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// Weeks: 1 "woche" gives 604800 seconds.
						MuteManager.mute(args[0], reason, sender.getName(), amount * 60L * 60 * 24 * 7);
					} else {
						p.sendMessage("§cFlasche Zeitform");
						p.sendMessage("§c< sek | min | st | t | w >");
						return true;
					}
				} catch (NumberFormatException ex) {
					p.sendMessage("§7[§cMute§7] Bitte gebe eine Zahl ein");
					p.sendMessage("§7[§cMute§7] §6Verwende§7: /tempmute <Spieler> <Zeit> <Zeitform> <Grund>");
					return true;
				}
			} else {
				p.sendMessage("§7[§cMute§7] §6Verwende§7: /tempmute <Spieler> <Zeit> <Zeitform> <Grund> ");
				return true;
			}
		}
		return true;
	}
}
