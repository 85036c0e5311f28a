/* Stand-in for the Bukkit API's ItemStack: only its damage (durability, 0 when whole). */
package org.bukkit.inventory;

public class ItemStack {
    private short durability;

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }
}
