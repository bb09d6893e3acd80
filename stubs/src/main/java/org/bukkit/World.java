// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	enum Environment {
		NORMAL, NETHER, THE_END, CUSTOM
	}

	String getName();

	Environment getEnvironment();

	Block getBlockAt(int x, int y, int z);

	int getHighestBlockYAt(int x, int z);

	int getHighestBlockYAt(Location location);

	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	<T extends Entity> T spawn(Location location, Class<T> type);

	Item dropItem(Location location, ItemStack item);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
