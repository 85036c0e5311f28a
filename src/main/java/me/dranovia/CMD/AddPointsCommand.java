/*
 * Adds points to a named player, for senders holding the PermissionsEx node utils.addpoints. The
 * checks run in order (player sender, permission, exactly two arguments, integer amount), and each
 * failure answers and returns true, so RecordsAPI.addPoints runs only after all of them pass.
 */
package me.dranovia.CMD;

import me.dranovia.Settings;
import me.dranovia.API.RecordsAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class AddPointsCommand implements CommandExecutor {

	private static final String USAGE = "Usage: /addpoints <player> <amount>";

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			return true;
		}
		Player p = ((Player) s);
		PermissionUser u = PermissionsEx.getUser(p);
		if (!u.has("utils.addpoints")) {
			p.sendMessage(Settings.Prefix + "You don't have permission to do that.");
			return true;
		}
		if (args.length != 2) {
			p.sendMessage(Settings.Prefix + USAGE);
			return true;
		}
		int amount;
		try {
			// parseInt accepts a sign, so "-5" gives -5, while "many" or "5.0" throw and get the
			// usage line.
			amount = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			p.sendMessage(Settings.Prefix + USAGE);
			return true;
		}
		RecordsAPI.addPoints(args[0], amount);
		p.sendMessage(Settings.Prefix + amount + " points added to " + args[0] + ".");
		return true;
	}
}
