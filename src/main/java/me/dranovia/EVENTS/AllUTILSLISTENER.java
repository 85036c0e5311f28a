/*
 * On join, registers the player with FlixPlayerDataManager with the flag false and colours their
 * names by rank; on quit, drops their data.
 */
package me.dranovia.EVENTS;

import me.dranovia.Settings;
import me.dranovia.Utils.FlixPlayerDataManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AllUTILSLISTENER implements Listener {

    /**
     * Static so it needs no listener instance; Settings.getColor gives §c for operators and §7
     * otherwise, so operator alice shows as §calice.
     */
    public static void loadNames(Player player) {
        player.setDisplayName(Settings.getColor(player) + player.getName());
        player.setPlayerListName(Settings.getColor(player) + player.getName());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        FlixPlayerDataManager.addFlixPlayer(event.getPlayer(), false);
        loadNames(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        FlixPlayerDataManager.removeFlixPlayer(event.getPlayer());
    }
}
