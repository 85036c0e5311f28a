/*
 * Toggles the player's game mode for holders of the PermissionsEx node utils.build, then reports
 * the new mode.
 */
package me.dranovia.CMD;

import me.dranovia.Settings;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class BuildCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			return true;
		}
		Player p = ((Player) s);
		PermissionUser u = PermissionsEx.getUser(p);
		if (!u.has("utils.build")) {
			p.sendMessage(Settings.Prefix + "You don't have permission to do that.");
			return true;
		}
		// Only creative goes to survival; any other mode goes to creative.
		p.setGameMode(p.getGameMode() == GameMode.CREATIVE ? GameMode.SURVIVAL : GameMode.CREATIVE);
		// The mode is read back after setting, so the message shows its enum name, such as
		// CREATIVE.
		p.sendMessage(Settings.Prefix + "Your game mode is now " + p.getGameMode() + ".");
		return true;
	}
}
