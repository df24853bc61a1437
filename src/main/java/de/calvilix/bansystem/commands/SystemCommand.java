/*
 * Handles /system as a help menu for players with ban.system. It takes no arguments, "time" or
 * "cmd" and prints the overview, the time units or the command usage list. Console senders and
 * players without the permission get no reply.
 */
package de.calvilix.bansystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SystemCommand implements CommandExecutor
{

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// A non-player sender falls through to return true and gets no message, unlike the other
		// commands, which reply to the console.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("ban.system")) {
				if (args.length == 0) {
					p.sendMessage("§7Zeitform: §3/system time");
					p.sendMessage("§7Befehle: §3/system cmd");
				} else if (args.length == 1) {
					// The comparison is case-sensitive, and a single argument other than "time" or
					// "cmd" matches no branch and produces no output.
					if (args[0].equals("time")) {
						p.sendMessage("§3S §e=> §7Sekunden");
						p.sendMessage("§3M §e=> §7Minuten");
						p.sendMessage("§3ST §e=> §7Stunden");
						p.sendMessage("§3T §e=> §7Tage");
						// These are the short forms that /tempban and /tempmute accept, where they
						// are matched case-insensitively along with longer variants.
						p.sendMessage("§3W §e=> §7Wochen");
					} else if (args[0].equals("cmd")) {
						p.sendMessage("§e/ban <Spieler> <Grund> §7Bannt einen Spieler §7Permanent vom §7Netzwerk");
						p.sendMessage("§e/tempban <Spieler> <Zeit> <Zeitform> <Grund>§7Bannt §7einen §7Spieler §7Temporär vom Netzwerk");
						p.sendMessage("§e/unban <Spieler> §7Entbannt einen §7Spieler.");
						p.sendMessage("§e/banlist §7Zeige dir die Liste mit gebannten §7Spielern");
						p.sendMessage("§e/mute <Spieler> <Grund> §7Muted einen §7Spieler §7permanent.");
						p.sendMessage("§e/tempmute <Spieler> <Zeit> <Zeitform> <Grund> §7Muted §7einen Spieler §7temporär.");
						p.sendMessage("§e/unmute <Spieler> §7Entmuted einen §7Spieler temporär.");
						p.sendMessage("§e/mutelist §7Zeige dir die Liste mit gemuteden §7Spielern");
						p.sendMessage("§e/check <Spieler> §7Checke einen §7Spieler nach§7 Mutes | Bans");
					}
				} else {
					p.sendMessage("§7Unbekannter Befehl");
				}
			}
		}
		return true;
	}
}
