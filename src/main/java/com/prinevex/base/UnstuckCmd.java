/*
 * Moves a player who may be stuck to a new position. It refuses when the player is allowed in the
 * current zone and has no pending restore location. In nether, end and custom worlds it teleports
 * the player to their bed, a respawn point or the core spawn. In normal worlds it scans the 7x7
 * column tops around the player and jumps to the lowest or highest one if it lies at least two
 * blocks away. A closing hint depends on whether the player has already spawned.
 */
package com.prinevex.base;

import io.papermc.lib.PaperLib;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnstuckCmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command can only be run by a player!");
			return false;
		}
		return unstuck((Player)sender);
	}
	
	public static boolean unstuck(Player player) {
		if (Functions.checkPlayerZone(player, player.getLocation()) &&
				Functions.coreRestorePlayer(player, true) == null) {
			player.sendMessage(ChatColor.RED + "You can use this command in a zone higher " +
					"than your level!");
			return false;
		}
		// NORMAL is the only environment left for the default branch, which runs the surface
		// search.
		switch (player.getLocation().getWorld().getEnvironment()) {
		case NETHER:
		case THE_END:
		case CUSTOM:
			if (player.getBedSpawnLocation() != null)
				PaperLib.teleportAsync(player, player.getBedSpawnLocation());
			else {
				Location respawn;
				// A player who has spawned gets respawnPlayer with corner -1; anyone else goes to
				// the core spawn.
				if (Functions.getPlayerExp(player) >= 0 &&
						Functions.coreRestorePlayer(player, true) == null)
					respawn = Functions.respawnPlayer(player, -1);
				else
					respawn = Functions.coreSpawnPlayer(player);
				PaperLib.teleportAsync(player, respawn);
			}
			break;
		default:
			// Look for the highest and lowest safe surface block in a 7x7 area around the player.
			int playerX = player.getLocation().getBlockX();
			int playerY = player.getLocation().getBlockY();
			int playerZ = player.getLocation().getBlockZ();
			int highestX = playerX;
			int highestY = playerY;
			int highestZ = playerZ;
			int lowestX = playerX;
			int lowestY = playerY;
			int lowestZ = playerZ;
			for (int i = playerX - 3; i <= playerX + 3; i++)
				for (int j = playerZ - 3; j <= playerZ + 3; j++) {
					// getHighestBlockYAt gives the top non-air block, so adding 1 yields the first
					// free block above it. A column is skipped if that top block is liquid or fire
					// sits above it.
					int tempY = player.getLocation().getWorld().getHighestBlockYAt(i, j) + 1;
					if (!player.getLocation().getWorld().getBlockAt(i, tempY - 1, j).isLiquid() &&
							player.getLocation().getWorld().getBlockAt(i, tempY, j).getType() !=
							Material.FIRE) {
						// Both extremes start at the player's own Y, so only columns strictly
						// higher or lower replace them.
						if (tempY > highestY) {
							highestX = i;
							highestY = tempY;
							highestZ = j;
						}
						if (tempY < lowestY) {
							lowestX = i;
							lowestY = tempY;
							lowestZ = j;
						}
					}
				}
			// The lower target wins only if it is strictly farther than the higher one and at
			// least 2 below. For example, a player at Y 70 with lowest 66 and highest 71 gets 4 >
			// 1 and drops to Y 66. A tie goes to the higher target, and if neither side differs by
			// 2 or more there is no teleport.
			if (playerY - lowestY > highestY - playerY && playerY - lowestY >= 2)
				PaperLib.teleportAsync(player, new Location(player.getLocation().getWorld(),
						lowestX, lowestY, lowestZ));
			else if (highestY - playerY >= 2)
				PaperLib.teleportAsync(player, new Location(player.getLocation().getWorld(),
						highestX, highestY, highestZ));
			// This hint is sent whether or not a teleport happened.
			if (Functions.getPlayerExp(player) >= 0 &&
					Functions.coreRestorePlayer(player, true) == null)
				player.sendMessage(ChatColor.YELLOW +
						"Walk the opposite direction to build again (away from the core).");
			else
				player.sendMessage(ChatColor.YELLOW +
						"Remember to do /spawncorner to start playing. Read /tutorial.");
			break;
		}
		return true;
	}
}
