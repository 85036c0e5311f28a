/* Stand-in for the Bukkit API's GameMode: only what the plug-in uses. */
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL
}
