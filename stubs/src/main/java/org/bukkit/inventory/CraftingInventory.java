// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory;

/** Slot 0 holds the result, slots 1 to 9 the grid. */
public interface CraftingInventory extends Inventory {
	ItemStack getResult();
}
