/* Stand-in for the Bukkit API's Server: only what the plug-in calls. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    /** The command that the plug-in declared under this name, or null. */
    PluginCommand getPluginCommand(String name);

    Collection<? extends Player> getOnlinePlayers();
}
