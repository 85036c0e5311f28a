package me.dranovia;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Settings {

    public static String Prefix = "§8[§6Utils§8] §7";
    public static String PlayersOnly = "Only players can use this command.";

    // names of the players who turned these modes on
    public static List<String> Scramble = new ArrayList<>();
    public static List<String> ToggleRank = new ArrayList<>();

    // the colour of the player's rank, put before his name
    public static String getColor(Player player) {
        return player.isOp() ? "§c" : "§7";
    }
}
