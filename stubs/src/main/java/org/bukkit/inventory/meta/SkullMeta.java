// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
	boolean setOwningPlayer(OfflinePlayer owner);
}
