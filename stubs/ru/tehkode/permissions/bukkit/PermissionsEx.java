/* Stand-in for PermissionsEx's entry point (not served by Maven Central). */
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
    public static PermissionUser getUser(Player player) {
        return new PermissionUser(player);
    }
}
