/*
 * Saves where a player stands under a name in plugins/Utils/locations.yml, as world name, x, y, z,
 * yaw and pitch in that name's section; loading the file first keeps names saved earlier.
 */
package me.dranovia.API;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LocationAPI {

	public static void setLoc(String name, Player player) {
		
		File file = new File("plugins/Utils", "locations.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		Location loc = player.getLocation();
		
		cfg.set(name + ".world", loc.getWorld().getName());
		cfg.set(name + ".x", loc.getX());
		cfg.set(name + ".y", loc.getY());
		cfg.set(name + ".z", loc.getZ());
		cfg.set(name + ".yaw", loc.getYaw());
		cfg.set(name + ".pitch", loc.getPitch());
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			// A failed write is only printed.
			e.printStackTrace();
		}
		
	}
}
