/*
 * Only a player can run it: any other sender gets a red error and false, which makes the server
 * also print the command's usage. A player's compass is switched by Functions.togglePlayerCompass,
 * and its result, true meaning on, picks the yellow reply.
 */
package com.prinevex.base;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /gui: turns the player's compass in the action bar on or off.
 */
public class GuiCmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command can only be run by a player!");
			return false;
		}
		if (Functions.togglePlayerCompass((Player)sender))
			sender.sendMessage(ChatColor.YELLOW + "Compass turned on.");
		else
			sender.sendMessage(ChatColor.YELLOW + "Compass turned off.");
		return true;
	}
}
