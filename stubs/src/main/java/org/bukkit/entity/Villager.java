// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.MerchantRecipe;

public interface Villager extends Entity {
	int getRecipeCount();

	MerchantRecipe getRecipe(int i);

	void setRecipe(int i, MerchantRecipe recipe);
}
