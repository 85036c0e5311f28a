/*
 * Tracks Player objects in a shared static map, each paired with its FlixPlayerData, and counts
 * the entries by their playing flag. Entries come from addFlixPlayer and stay until
 * removeFlixPlayer. Both counts walk the whole map and start from the base value in counter[0],
 * which the static initializer sets.
 */
package me.dranovia.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Player;

public class FlixPlayerDataManager {
    /**
     * Public and static, so every caller shares one map; adding the same Player again replaces the
     * earlier entry.
     */
    public static Map<Player, FlixPlayerData> FlixPlayers = new HashMap<>();
    private static int[] counter;

    static {
    	FlixPlayerDataManager.initCounter();
    }
    
    /**
     * Counts entries whose playing flag is false and adds that to counter[0]; with two entries of
     * which one is playing, the result is counter[0] plus one.
     */
    public static int getSpecPlayersSize() {
        int size = FlixPlayerDataManager.counter[0];
        final Iterator<Player> iterator = FlixPlayerDataManager.FlixPlayers.keySet().iterator();
        "".length();
        if ((0x72 ^ 0x76) < (0 ^ 4)) {
            throw null;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            final Player p = iterator.next();
            if (isZero(FlixPlayerDataManager.getFlixPlayer(p).checkPlayerPlaying() ? 1 : 0)) {
                ++size;
            }
        }
        return size;
    }

	private static void initCounter() {
		FlixPlayerDataManager.counter = new int[] {
    		((0xF9 ^ 0xBA) & ~(0x58 ^ 0x1B))
    	};
	}

	/**
	 * Same walk as getSpecPlayersSize, but counts entries whose playing flag is true.
	 */
	public static int getPlayingPlayersSize() {
        int size = counter[0];
        final Iterator<Player> iterator = FlixPlayers.keySet().iterator();
        "".length();
        if (-(7 ^ 3) > 0) {
            throw null;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            final Player p = iterator.next();
            if (isNonZero(FlixPlayerDataManager.getFlixPlayer(p).checkPlayerPlaying() ? 1 : 0)) {
                ++size;
            }
        }
        return size;
    }

    public static void addFlixPlayer(Player player, boolean playing) {
        final FlixPlayerData flixPlayer = new FlixPlayerData(player, playing);
        FlixPlayers.put(player, flixPlayer);
    }

    public static FlixPlayerData getFlixPlayer(Player player) {
        return FlixPlayers.get(player);
    }

    public static void removeFlixPlayer(Player player) {
        FlixPlayers.remove(player);
    }

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}
}
