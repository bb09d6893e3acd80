/*
 * Lets a player offer another online player a teleport to the inviter's position. The offer is
 * held for 30 seconds in two shared static tables keyed by the invited player's UUID: one records
 * the inviter and the other the expiry time. invite fills both tables after checking that both
 * players have spawned, that each is allowed in the sender's zone, that they differ and that no
 * unexpired invite is pending. accept and deny clear both entries, and accept then teleports the
 * receiver if the inviter is still online and the location is still allowed. Nothing here removes
 * an expired entry; a later invite overwrites it.
 */
package com.prinevex.base;

import io.papermc.lib.PaperLib;

import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InviteCmd implements CommandExecutor {
	/*
	 * Maps the UUID of the invited player to the UUID of the inviting player.
	 */
	public static Hashtable<UUID, UUID> invites = new Hashtable<>();
	// Mapping the unix timestamp in milliseconds when an invite received by a given player expires.
	public static Hashtable<UUID, Long> expirations = new Hashtable<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch needs a Player, since the sender is either the inviter or the one
		// responding.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command can only be run by a player!");
			return false;
		}
		if (args.length != 1) {
			sender.sendMessage(ChatColor.YELLOW + "Usage: /" + label + " (player/accept/deny)");
			return false;
		}
		// "accept" and "deny" are matched case-insensitively before any player lookup, so those
		// words are never treated as player names.
		if (args[0].toLowerCase().equals("accept"))
			return accept((Player)sender);
		else if (args[0].toLowerCase().equals("deny"))
			return deny((Player)sender);
		else {
			Player player = Bukkit.getPlayerExact(args[0]);
			if (player == null) {
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
			}
			return invite((Player)sender, player);
		}
	}
	
	public static boolean accept(Player receiver) {
		UUID uuid = receiver.getUniqueId();
		// Only the expiry table decides whether an invite exists. A missing or past expiry counts
		// as no invite, and the early return leaves a stale entry in place.
		if (expirations.get(uuid) == null || expirations.get(uuid) < new Date().getTime()) {
			receiver.sendMessage(ChatColor.RED + "Pending invite not found or expired!");
			return false;
		}
		Player sender = Bukkit.getPlayer(invites.get(uuid));
		// Both entries are removed before the online and zone checks, so an accept that fails
		// after this point still uses up the invite.
		invites.remove(uuid);
		expirations.remove(uuid);
		if (sender == null) {
			receiver.sendMessage(ChatColor.RED + "Player disconnected!");
			return false;
		}
		// The location is read at accept time, so the receiver goes to where the inviter stands
		// now. For this reason the zone check is repeated here rather than trusted from invite
		// time.
		Location location = sender.getLocation();
		if (!Functions.checkPlayerZone(receiver, location)) {
			receiver.sendMessage(ChatColor.RED +
					"You can't accept an invite in a zone higher than your level!");
			sender.sendMessage(ChatColor.YELLOW +
					"Invite could't be accepted as your zone is too high.");
			return false;
		}
		// The messages below are sent without waiting for the asynchronous teleport to finish.
		PaperLib.teleportAsync(receiver, location);
		receiver.sendMessage(ChatColor.YELLOW + "Teleported to " + ChatColor.GRAY +
				sender.getName() + ChatColor.YELLOW + ".");
		sender.sendMessage(ChatColor.GRAY + receiver.getName() +
				ChatColor.YELLOW + " teleported to you.");
		return true;
	}
	
	public static boolean deny(Player receiver) {
		UUID uuid = receiver.getUniqueId();
		if (expirations.get(uuid) == null || expirations.get(uuid) < new Date().getTime()) {
			receiver.sendMessage(ChatColor.RED + "Pending invite not found or expired!");
			return false;
		}
		invites.remove(uuid);
		expirations.remove(uuid);
		receiver.sendMessage(ChatColor.YELLOW + "Invite denied.");
		return true;
	}
	
	public static boolean invite(Player sender, Player receiver) {
		// A negative experience value or a non-null restore location marks a player who has not
		// spawned yet; SpawnCmd uses the same pair of tests.
		if (Functions.getPlayerExp(sender) < 0 ||
				Functions.coreRestorePlayer(sender, true) != null) {
			sender.sendMessage(ChatColor.RED + "You can't use this command before you spawn!");
			return false;
		}
		if (Functions.getPlayerExp(receiver) < 0 ||
				Functions.coreRestorePlayer(receiver, true) != null) {
			sender.sendMessage(ChatColor.RED +
					"You can't invite players who didn't spawn yet!");
			return false;
		}
		if (!Functions.checkPlayerZone(sender, sender.getLocation())) {
			sender.sendMessage(ChatColor.RED +
					"You can't use this command in a zone higher than your level!");
			return false;
		}
		// The receiver is checked against the sender's location, because that is where the
		// receiver would be teleported.
		if (!Functions.checkPlayerZone(receiver, sender.getLocation())) {
			sender.sendMessage(ChatColor.RED +
					"You can't invite a player in a zone higher than his level!");
			return false;
		}
		if (sender.getUniqueId() == receiver.getUniqueId()) {
			sender.sendMessage(ChatColor.RED + "Player is yourself!");
			return false;
		}
		// Only an unexpired invite blocks a new one; an expired entry is overwritten below.
		if (expirations.get(receiver.getUniqueId()) != null &&
				expirations.get(receiver.getUniqueId()) >= new Date().getTime()) {
			sender.sendMessage(ChatColor.RED + "Player already has a pending invite!");
			return false;
		}
		invites.put(receiver.getUniqueId(), sender.getUniqueId());
		// The 30000 ms gives 30 seconds. An invite sent at time T expires at T+30000, and accept
		// still takes it at exactly that millisecond because it rejects only expiry < now.
		expirations.put(receiver.getUniqueId(), new Date().getTime() + 30000);
		sender.sendMessage(ChatColor.YELLOW + "Invited " + ChatColor.GRAY +
				receiver.getName() + ChatColor.YELLOW + " to " + ChatColor.BOLD + "teleport" +
				ChatColor.YELLOW + " to you.");
		receiver.sendMessage(ChatColor.GRAY + sender.getName() +
				ChatColor.YELLOW + " invited you to " + ChatColor.BOLD + "teleport" +
				ChatColor.YELLOW + " to him.\nUse /invite " + ChatColor.GREEN +
				"accept" + ChatColor.YELLOW + " or " + ChatColor.RED + "deny" +
				ChatColor.YELLOW + " to respond.");
		return true;
	}
}
