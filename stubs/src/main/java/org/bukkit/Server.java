// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	World getWorld(String name);

	List<World> getWorlds();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	boolean addRecipe(Recipe recipe);

	Player getPlayerExact(String name);

	Player getPlayer(UUID uuid);

	Collection<? extends Player> getOnlinePlayers();

	OfflinePlayer getOfflinePlayer(UUID uuid);

	Logger getLogger();
}
