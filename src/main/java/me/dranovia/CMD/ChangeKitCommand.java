/*
 * Puts back the inventory and armour that SaveCommand holds under the player's UUID, or points
 * them to /save when nothing is held.
 */
package me.dranovia.CMD;

import me.dranovia.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChangeKitCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			return true;
		}
		Player p = ((Player) s);
		// No permission is checked, so any player with an entry can restore it; the check looks
		// only at the inventory map.
		if (!SaveCommand.inventories.containsKey(p.getUniqueId())) {
			p.sendMessage(Settings.Prefix + "You have no saved kit; use /save first.");
			return true;
		}
		p.getInventory().setContents(SaveCommand.inventories.get(p.getUniqueId()));
		p.getInventory().setArmorContents(SaveCommand.armor.get(p.getUniqueId()));
		p.sendMessage(Settings.Prefix + "Your saved kit is back.");
		return true;
	}
}
