/*
 * Checks that setLoc writes world, coordinates and angles under each name, read back from a
 * freshly loaded locations.yml, which stays on disk afterwards.
 */
package me.dranovia.API;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LocationAPITest {

    @Test
    void setLocStoresEachLocationUnderItsName() {
        LocationAPI.setLoc("spawn", new Player("alice", new Location(new World("arena"), 1.5, 70, -3.25, 90f, 12.5f)));
        // setLoc reloads the file, so lobby is added beside spawn.
        LocationAPI.setLoc("lobby", new Player("bob", new Location(new World("hub"), 0, 64, 8, 0f, 0f)));

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/Utils", "locations.yml"));
        assertEquals("arena", cfg.get("spawn.world"));
        assertEquals(1.5, cfg.get("spawn.x"));
        assertEquals(70.0, cfg.get("spawn.y"));
        assertEquals(-3.25, cfg.get("spawn.z"));
        // Floats come back from the YAML as Double; 90f and 12.5f are exact, so they match 90.0
        // and 12.5.
        assertEquals(90.0, cfg.get("spawn.yaw"));
        assertEquals(12.5, cfg.get("spawn.pitch"));
        assertEquals("hub", cfg.get("lobby.world"));
    }
}
