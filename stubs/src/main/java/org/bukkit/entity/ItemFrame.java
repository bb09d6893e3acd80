// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
	void setItem(ItemStack item);

	void setFacingDirection(BlockFace face);
}
