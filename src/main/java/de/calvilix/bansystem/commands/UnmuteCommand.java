/*
 * Handles /unmute. A player with the unmute permission names a target, and MuteManager lifts that
 * target's mute only if the target is currently muted.
 */
package de.calvilix.bansystem.commands;

import de.calvilix.bansystem.storage.MuteManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnmuteCommand implements CommandExecutor {


    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get an error, and nothing else happens.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cDu musst ein Spieler sein");
            return true;
        }

        Player player = (Player) sender;

        // Without the permission, the method falls through and returns true without replying.
        if(sender.hasPermission("ban.unmute")) {

            if(args.length < 1) {
                player.sendMessage("§7[§cMute§7] §6Verwende§7: /unmute <Spieler> ");
            } else {
                if(!MuteManager.isMuted(args[0])) {
                    player.sendMessage("§7[§cMute§7] Der Spieler ist nicht gemuted");
                    return true;
                }
                player.sendMessage("§7[§cMute§7] Der Spieler wurde entmuted");
                // The second argument carries the executing player's name.
                MuteManager.unmute(args[0], player.getName());
            }
        }
        return true;
    }
}
