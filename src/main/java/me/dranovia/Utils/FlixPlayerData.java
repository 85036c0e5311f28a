package me.dranovia.Utils;

import org.bukkit.entity.Player;

public class FlixPlayerData {

    private boolean Playing;
    private Player killer;

    public void setPlayerPlayingMode(boolean bool) {
        this.Playing = bool;
    }

    public Player getTargetPlayer() {
        return killer;
    }

    public boolean checkPlayerPlaying() {
        return Playing;
    }

    public void setKillerPlayer(Player killer) {
        this.killer = killer;
    }

    public FlixPlayerData(Player killer, boolean playing) {
        this.killer = killer;
        this.Playing = playing;
    }
}
