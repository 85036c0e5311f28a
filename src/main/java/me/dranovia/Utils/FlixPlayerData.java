/*
 * Holds the per-player state kept by FlixPlayerDataManager: a playing flag and a stored Player
 * reference, both set by the constructor and changeable through setters.
 */
package me.dranovia.Utils;

import org.bukkit.entity.Player;

public class FlixPlayerData {

    private boolean playing;
    private Player killer;

    public void setPlayerPlayingMode(boolean playing) {
        this.playing = playing;
    }

    public Player getTargetPlayer() {
        return killer;
    }

    public boolean checkPlayerPlaying() {
        return playing;
    }

    public void setKillerPlayer(Player killer) {
        this.killer = killer;
    }

    public FlixPlayerData(Player killer, boolean playing) {
        this.killer = killer;
        this.playing = playing;
    }
}
