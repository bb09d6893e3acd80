// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {
	boolean addCustomEffect(PotionEffect effect, boolean overwrite);
}
