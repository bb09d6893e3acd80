/*
 * Dispatches the admin subcommand named by the first argument to a static handler. Each handler
 * checks its argument count and resolves an online player by exact name or parses a UUID, then
 * calls into Functions to change or read experience, death state or tier. On a usage or lookup
 * failure a handler returns false, and Bukkit then shows the command's usage text. The drop
 * subcommand reads no further arguments and always returns true.
 */
package com.prinevex.base;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// This check comes before args[0] is read, which would throw on an empty array.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "No command specified!");
			return false;
		}
		// Matching is case-sensitive, so "AddExp" falls to the default branch.
		switch (args[0]) {
			case "addexp":
				return addexp(sender, args);
			case "getexp":
				return getexp(sender, args);
			case "resexp":
				return resexp(sender, args);
			case "revive":
				return revive(sender, args);
			case "tier":
				return tier(sender, args);
			case "drop":
				Functions.doDrop();
				return true;
			default:
				sender.sendMessage(ChatColor.RED + "Invalid command!");
				return false;
		}
	}
	
	public static boolean addexp(CommandSender sender, String args[]) {
		// args[0] is the subcommand itself, so "/bkr addexp Steve 50" gives exactly three entries.
		if (args.length != 3) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + args[0] + " (player) (exp)");
			return false;
		}
		// getPlayerExact finds only online players whose full name matches.
		Player player = Bukkit.getPlayerExact(args[1]);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Player not found!");
			return false;
		}
		try {
			// A non-numeric or out-of-range amount such as 3000000000 throws before any experience
			// is added. Negative values parse and are passed on unchanged.
			Functions.addPlayerExp(player, Integer.parseInt(args[2], 10));
		} catch (NumberFormatException e) {
			sender.sendMessage(ChatColor.RED + "Invalid amount of experience!");
			return false;
		}
		sender.sendMessage(ChatColor.YELLOW + "Experience added!");
		return true;
	}

	public static boolean getexp(CommandSender sender, String args[]) {
		if (args.length != 2) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + args[0] + " (player)");
			return false;
		}
		Player player = Bukkit.getPlayerExact(args[1]);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Player not found!");
			return false;
		}
		sender.sendMessage(ChatColor.YELLOW + player.getName() + " has " + Functions.getPlayerExp(player) +
				" EXP.");
		return true;
	}

	public static boolean resexp(CommandSender sender, String args[]) {
		if (args.length != 2) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + args[0] + " (player)");
			return false;
		}
		Player player = Bukkit.getPlayerExact(args[1]);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Player not found!");
			return false;
		}
		Functions.resetPlayerExp(player, true);
		sender.sendMessage(ChatColor.YELLOW + "Experience reset!");
		return true;
	}
	
	public static boolean revive(CommandSender sender, String args[]) {
		if (args.length != 2) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + args[0] + " (uuid)");
			return false;
		}
		// No player lookup is done here; the parsed UUID goes straight to Functions.
		try {
			Functions.updatePlayerDeath(UUID.fromString(args[1]), false);
		} catch (IllegalArgumentException e) {
			sender.sendMessage(ChatColor.RED + "Invalid uuid!");
			return false;
		}
		sender.sendMessage(ChatColor.YELLOW + "Revived!");
		return true;
	}

	public static boolean tier(CommandSender sender, String args[]) {
		if (args.length != 3) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: " + args[0] +
					" (clear/italic/aqua/blue) (uuid)");
			return false;
		}
		int action;
		UUID uuid;
		try {
			// NumberFormatException extends IllegalArgumentException, so the single catch covers
			// both a bad action number and a bad UUID.
			action = Integer.parseInt(args[1]);
			uuid = UUID.fromString(args[2]);
		} catch (IllegalArgumentException e) {
			sender.sendMessage(ChatColor.RED + "Invalid action number or uuid!");
			return false;
		}
		// A false result is reported to the sender as an unknown player or action.
		if (!Functions.renewPlayerTier(uuid, action)) {
			sender.sendMessage(ChatColor.RED + "Player or action not found!");
			return false;
		}
		sender.sendMessage(ChatColor.YELLOW + "Done!");
		return true;
	}
}
