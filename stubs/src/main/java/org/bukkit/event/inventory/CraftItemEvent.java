// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/**
 * Extends Event directly in this stub, while Bukkit's CraftItemEvent extends InventoryClickEvent.
 */
public class CraftItemEvent extends Event {
	private final Recipe recipe;
	private final CraftingInventory inventory;
	private final HumanEntity clicker;

	public CraftItemEvent(Recipe recipe, CraftingInventory inventory, HumanEntity clicker) {
		this.recipe = recipe;
		this.inventory = inventory;
		this.clicker = clicker;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return clicker;
	}
}
