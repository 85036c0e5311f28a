/*
 * Registers one AllUTILSLISTENER instance with the server's plugin manager under the given plugin,
 * so its event handlers run for that plugin.
 */
package me.dranovia.Utils;

import me.dranovia.EVENTS.AllUTILSLISTENER;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class RegisterEvents {

    public static void registerEvents(Plugin plugin) {
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.registerEvents(new AllUTILSLISTENER(), plugin);
    }
}
