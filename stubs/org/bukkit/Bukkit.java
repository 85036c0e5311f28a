/* Stand-in for the Bukkit API's Bukkit (the API is not served by Maven Central): only what the plug-in calls. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /** Called once by the server that runs the plug-in. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginCommand getPluginCommand(String name) {
        return server.getPluginCommand(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
