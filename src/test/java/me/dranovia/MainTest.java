/*
 * Starts StandInServer, which reads plugin.yml and enables the plug-in, then drives it with
 * console lines to check rank colours, FlixPlayerDataManager entries and their removal on quit.
 */
package me.dranovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.StandInServer;
import me.dranovia.Utils.FlixPlayerDataManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void joiningPlayersGetTheirRankColourAndPlayerData() throws Exception {
        // FlixPlayers is static and outlives other tests, so it is emptied first.
        FlixPlayerDataManager.FlixPlayers.clear();
        StandInServer server = new StandInServer();
        server.start();
        // Given before the join, because a joining player takes their operator flag from the
        // server's operator set; so alice gets §c.
        server.handle("op alice");
        server.handle("join alice");
        server.handle("join bob");
        Player alice = online("alice");
        Player bob = online("bob");

        assertEquals("§calice", alice.getDisplayName());
        assertEquals("§calice", alice.getPlayerListName());
        assertEquals("§7bob", bob.getDisplayName());
        assertEquals("§7bob", bob.getPlayerListName());
        assertFalse(FlixPlayerDataManager.getFlixPlayer(alice).checkPlayerPlaying());
        assertFalse(FlixPlayerDataManager.getFlixPlayer(bob).checkPlayerPlaying());

        FlixPlayerDataManager.getFlixPlayer(alice).setPlayerPlayingMode(true);
        assertEquals(1, FlixPlayerDataManager.getSpecPlayersSize());
        assertEquals(1, FlixPlayerDataManager.getPlayingPlayersSize());

        server.handle("quit bob");
        assertNull(FlixPlayerDataManager.getFlixPlayer(bob));
        assertEquals(0, FlixPlayerDataManager.getSpecPlayersSize());
    }

    /**
     * Goes through Bukkit, so it also shows that start() made StandInServer the Bukkit server;
     * get() throws if nobody of that name is online.
     */
    private static Player online(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().get();
    }
}
