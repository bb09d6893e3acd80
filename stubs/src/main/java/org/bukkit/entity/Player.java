// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, OfflinePlayer {
	class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException();
		}
	}

	Spigot spigot();

	Location getEyeLocation();

	PlayerInventory getInventory();

	boolean addPotionEffect(PotionEffect effect);

	PotionEffect getPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);

	Location getBedSpawnLocation();

	void setBedSpawnLocation(Location location);

	void setBedSpawnLocation(Location location, boolean force);

	void setDisplayName(String name);

	void setPlayerListName(String name);

	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void openBook(ItemStack book);

	void kickPlayer(String message);

	Player getKiller();

	boolean isDead();
}
