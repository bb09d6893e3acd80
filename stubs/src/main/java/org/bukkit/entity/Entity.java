// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void remove();
}
