/* Stand-in for the Bukkit API's Sound: only what the plug-in plays. */
package org.bukkit;

public enum Sound {
    LEVEL_UP
}
