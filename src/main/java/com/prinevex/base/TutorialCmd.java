/*
 * Only a player can run it: any other sender gets a red error and false, which makes the server
 * also print the usage, while a player gets Functions.openPlayerTutorial and true.
 */
package com.prinevex.base;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /tutorial: opens the tutorial book for the player.
 */
public class TutorialCmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command can only be run by a player!");
			return false;
		}
		Functions.openPlayerTutorial((Player)sender);
		return true;
	}
}
