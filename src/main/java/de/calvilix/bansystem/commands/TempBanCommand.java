/*
 * Handles /tempban <player> <amount> <unit> <reason>. After the permission and argument-count
 * checks, it refuses a target who is already banned. It then parses the amount, turns it into
 * seconds using the unit, and calls BanManager.ban with the sender as issuer. A bad number or an
 * unknown unit creates no ban, and the sender gets an error message.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.BanManager;

public class TempBanCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein");
			return true;
		}
		Player s = (Player) sender;
		if (s.hasPermission("ban.tempban")) {
			// Four arguments are the minimum because the reason starts at index 3; a ban with no
			// reason is not possible.
			if (args.length >= 4) {
				
				// This check comes before the number is parsed, so an already banned target gets
				// this message even if the time is invalid.
				if (BanManager.isBanned(args[0]))	{
				s.sendMessage("§7[§cBan§7] Dieser Spieler ist schon gebannt");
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
					// Seconds are passed on unchanged: an amount of 30 with unit "s" gives a
					// duration of 30.
					if ((unit.equalsIgnoreCase("sek")) || (unit.equalsIgnoreCase("s")) || (unit.equalsIgnoreCase("sekunde"))
							|| (unit.equalsIgnoreCase("sekunden")) || (unit.equalsIgnoreCase("seks"))) {
						s.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
						BanManager.ban(args[0], reason, sender.getName(), amount);
					} else if ((unit.equalsIgnoreCase("min")) || (unit.equalsIgnoreCase("minute")) || (unit.equalsIgnoreCase("m"))
							|| (unit.equalsIgnoreCase("mins")) || (unit.equalsIgnoreCase("minuten"))) {
						s.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
						// The long literal 60L makes the multiplication run in long arithmetic, so
						// large amounts cannot overflow int: 3 minutes gives 180.
						BanManager.ban(args[0], reason, sender.getName(), amount * 60L);
					} else if ((unit.equalsIgnoreCase("st")) || (unit.equalsIgnoreCase("stunde")) || (unit.equalsIgnoreCase("stunden"))) {
						s.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
						// Hours: 2 "st" gives 2 * 60 * 60 = 7200 seconds.
						BanManager.ban(args[0], reason, sender.getName(), amount * 60L * 60);
					} else if ((unit.equalsIgnoreCase("t")) || (unit.equalsIgnoreCase("tag")) || (unit.equalsIgnoreCase("tage"))) {
						s.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
						// Days: 1 "t" gives 86400 seconds.
						BanManager.ban(args[0], reason, s.getName(), amount * 60L * 60 * 24);
					} else if ((unit.equalsIgnoreCase("w")) || (unit.equalsIgnoreCase("woche")) || (unit.equalsIgnoreCase("wochen"))) {
						s.sendMessage("§7[§cBan§7] Der §cBan §7wurde erstellt");
						// Weeks: 1 "w" gives 604800 seconds. Even Integer.MAX_VALUE weeks, about
						// 1.3e15 seconds, fits in a long.
						BanManager.ban(args[0], reason, s.getName(), amount * 60L * 60 * 24 * 7);
					} else {
						// An unknown unit returns without calling BanManager, so nothing is
						// stored.
						s.sendMessage("§7[§cBan§7] §cFlasche Zeitform");
						s.sendMessage("§6Verwende§7: §7< s | m | st | t | w >");
						return true;
					}
				} catch (NumberFormatException ex) {
					s.sendMessage("§7[§cMute§7] Bitte gebe eine Zahl ein");
					s.sendMessage("§7[§cMute§7] §6Verwende§7: /tempban <Spieler> <Zeit> <Zeitform> <Grund>");
					return true;
				}
			} else {
				s.sendMessage("§7[§cBan§7] §6Verwende§7: /tempban <Spieler> <Zeit> <Zeitform> <Grund> ");
				return true;
			}
		}
		return true;
	}
}
