/* Stand-in for PermissionsEx's PermissionUser (not served by Maven Central): asks the player's own permissions. */
package ru.tehkode.permissions;

import org.bukkit.entity.Player;

public class PermissionUser {
    private final Player player;

    public PermissionUser(Player player) {
        this.player = player;
    }

    public boolean has(String permission) {
        return player.hasPermission(permission);
    }
}
