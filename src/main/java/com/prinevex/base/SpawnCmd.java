package com.prinevex.base;

import io.papermc.lib.PaperLib;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles /spawncorner: the first spawn at one of four corners, or an old player's return to their
 * stored location.
 */
public class SpawnCmd implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command can only be run by a player!");
			return false;
		}
		if (args.length != 1) {
			sender.sendMessage(ChatColor.YELLOW + "Add a corner: ++, --, +- or -+. Usage: /" +
					label + " (corner)");
			// The "no" hint is shown only when coreRestorePlayer returns a location for this
			// player.
			if (Functions.coreRestorePlayer((Player)sender, true) != null) {
				sender.sendMessage(ChatColor.YELLOW +
						"To get to your old location instead, use: /" + label +
						ChatColor.BOLD + " no");
			}
			return false;
		}
		int corner;
		// Tokens are case-sensitive apart from "no"/"NO". -1 asks for the old location, and 0 to 3
		// pick the corner passed to respawnPlayer.
		switch (args[0]) {
		case "no":
		case "NO":
			corner = -1;
			break;
		case "-+":
			corner = 0;
			break;
		case "+-":
			corner = 1;
			break;
		case "--":
			corner = 2;
			break;
		case "++":
			corner = 3;
			break;
		default:
			sender.sendMessage(ChatColor.RED + "Invalid corner! Do just the command for info.");
			return false;
		}
		return spawnCorner((Player)sender, corner);
	}

	/*
	 * If corner is lower than 0 and the player is not a new player, sends him to his old location instead.
	 * Returns false if the player is a new player and corner is lower than 0.
	 * Returns false if the player is not a new player and it's already spawned.
	 * Returns true on successful spawn.
	 */
	public static boolean spawnCorner(Player player, int corner) {
		// A player counts as already spawned only when exp is non-negative and no restore location
		// exists. If either test fails, the spawn goes ahead.
		if (Functions.getPlayerExp(player) >= 0 &&
				Functions.coreRestorePlayer(player, true) == null) {
			player.sendMessage(ChatColor.RED + "You already spawned!");
			return false;
		}
		if (corner < 0) // Respawn the player only if he joined for the first time as an old player.
		{
			Location respawn = Functions.coreRestorePlayer(player, false);
			if (respawn == null) {
				player.sendMessage(ChatColor.RED +
						"You aren't spawning for the first time as an old player!");
				return false;
			}
			PaperLib.teleportAsync(player, respawn);
			player.sendMessage(ChatColor.DARK_GREEN + "You spawned at your old location.");
			return true;
		}
		// Only players with no stored location get the starter kit. Their exp is reset and they
		// get a wooden pickaxe, an oak boat, Resistance V for 300 ticks (15 s) and Invisibility
		// for 1800 ticks (90 s).
		if (Functions.coreRestorePlayer(player, false) == null) {
			Functions.resetPlayerExp(player, true);
			player.getInventory().addItem(new ItemStack(Material.WOODEN_PICKAXE, 1));
			player.getInventory().addItem(new ItemStack(Material.OAK_BOAT, 1));
			player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 300, 4));
			player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1800, 0));
		}
		Location respawn = Functions.respawnPlayer(player, corner);
		// This path sends no confirmation message.
		PaperLib.teleportAsync(player, respawn);
		return true;
	}
}
