/*
 * Hands the plug-in to RegisterEvents and then RegisterCommands when the server enables it.
 */
package me.dranovia;

import me.dranovia.Utils.RegisterCommands;
import me.dranovia.Utils.RegisterEvents;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        RegisterEvents.registerEvents(this);
        RegisterCommands.registerCommands(this);
    }
}
