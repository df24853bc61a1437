/*
 * Checks each login. The name is registered with both the ban and mute stores. For a banned name,
 * an expired ban is lifted and the player is let in; otherwise the login is refused with the
 * stored ban message.
 */
package de.calvilix.bansystem.listeners;

import de.calvilix.bansystem.storage.BanManager;
import de.calvilix.bansystem.storage.MuteManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class BanLoginListener implements Listener {

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {

        Player player = e.getPlayer();
        BanManager.registerPlayer(player.getName());
        MuteManager.registerPlayer(player.getName());

        if(BanManager.isBanned(player.getName())) {

            long now = System.currentTimeMillis();
            long end = BanManager.getEndTime(player.getName());
            // -1 marks a permanent ban
            if(end <= now && end != -1) {
                e.allow();
                BanManager.unban(player.getName(), "[AUTOMATIC] BanTime over");
            } else {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, BanManager.getBanMessage(player.getName()));
            }
        }
    }
}
