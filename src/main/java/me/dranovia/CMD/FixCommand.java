/*
 * Resets the damage of each item in a player's inventory and armour slots, skipping empty (null)
 * slots, with no permission check.
 */
package me.dranovia.CMD;

import me.dranovia.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FixCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			return true;
		}
		Player p = ((Player) s);
		repair(p.getInventory().getContents());
		repair(p.getInventory().getArmorContents());
		p.sendMessage(Settings.Prefix + "Your items have been repaired.");
		return true;
	}

	private static void repair(ItemStack[] items) {
		for (ItemStack item : items) {
			if (item != null) {
				// Durability 0 is undamaged, so a tool at 40 reads 0 afterwards; the change goes
				// to the item objects the arrays hold.
				item.setDurability((short) 0);
			}
		}
	}
}
