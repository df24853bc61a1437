/*
 * Filters chat. Players with the colour permission get '&' colour codes converted. A muted
 * player's message is cancelled and the player is shown the reason and remaining time, unless the
 * mute has run out; then it is lifted and the message goes through.
 */
package de.calvilix.bansystem.listeners;

import de.calvilix.bansystem.storage.MuteManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteChatListener implements Listener {


    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {

        Player player = e.getPlayer();


        // Colour translation runs before the mute check, so it also applies to messages that are
        // then cancelled.
        if(player.hasPermission("bans.colouredchat")) {
            e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
        }


        if(MuteManager.isMuted(player.getName())) {

            long now = System.currentTimeMillis();
            long end = MuteManager.getEndTime(player.getName());
            // -1 marks a permanent mute
            if(end < now && end != -1) {
                MuteManager.unmute(player.getName(), "[AUTOMATIC UNMUTE] MuteTime over");
                e.setCancelled(false);
            } else if (!e.getMessage().startsWith("/")) {
                e.setCancelled(true);
                player.sendMessage("§cDu wurdest §caus dem Chat gebannt");
                player.sendMessage("§eMutegrund§7: §c" + MuteManager.getReason(player.getName()));
                player.sendMessage("§aVerbleibende Zeit§7:");
                player.sendMessage("§e" + MuteManager.getRemainingTime(player.getName()));
            }
        }
    }
}
