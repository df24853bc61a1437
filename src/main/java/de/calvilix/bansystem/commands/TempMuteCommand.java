package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import de.calvilix.bansystem.storage.MuteManager;

/**
 * /tempmute <player> <amount> <unit> <reason...>. Converts the amount and unit into seconds for
 * MuteManager.mute.
 */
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
			// Needs at least four arguments: player, amount, unit and one reason word.
			if (args.length >= 4) {
				
				// This runs before the amount is parsed, so an already muted player gets this
				// message even when the amount is invalid.
				if (MuteManager.isMuted(args[0])) {
					p.sendMessage("§7[§cMute§7] Dieser Spieler ist schon gemuted");
					return true;
				}
				
				String time = args[2];
				String reason = "";
				for (int i = 3; i < args.length; i++) reason = reason + args[i] + " ";
				try {
					// parseInt throws NumberFormatException for non-numbers and for values outside
					// int range; a negative amount is refused the same way. The unit is checked only
					// after a valid number.
					int i = Integer.parseInt(args[1]);
					if (i < 0) throw new NumberFormatException(args[1]);
					if ((time.equalsIgnoreCase("sek")) || (time.equalsIgnoreCase("s")) || (time.equalsIgnoreCase("sekunde")) || (time.equalsIgnoreCase("sekunden")) || (time.equalsIgnoreCase("seks"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						MuteManager.mute(args[0], reason, sender.getName(), i * 1);
					} else if ((time.equalsIgnoreCase("min")) || (time.equalsIgnoreCase("minute")) || (time.equalsIgnoreCase("m")) || (time.equalsIgnoreCase("mins")) || (time.equalsIgnoreCase("minuten"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// Unit aliases are matched case-insensitively. For example, 15 min gives
						// 15 * 60 = 900 seconds.
						MuteManager.mute(args[0], reason, sender.getName(), i * 60L);
					} else if ((time.equalsIgnoreCase("st")) || (time.equalsIgnoreCase("stunde")) || (time.equalsIgnoreCase("stunden"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						MuteManager.mute(args[0], reason, sender.getName(), i * 60L * 60);
					} else if ((time.equalsIgnoreCase("t")) || (time.equalsIgnoreCase("tag")) || (time.equalsIgnoreCase("tage"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						// For example, 3 t gives 3 * 86400 = 259200 seconds.
						MuteManager.mute(args[0], reason, sender.getName(), i * 60L * 60 * 24);
					} else if ((time.equalsIgnoreCase("w")) || (time.equalsIgnoreCase("woche")) || (time.equalsIgnoreCase("wochen"))) {
						p.sendMessage("§7[§cMute§7] Der §cMute §7wurde erstellt");
						MuteManager.mute(args[0], reason, sender.getName(), i * 60L * 60 * 24 * 7);
					} else {
						// With an unknown unit, nothing is stored.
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
