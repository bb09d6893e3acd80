// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	void setDisplayName(String name);

	void setLore(List<String> lore);
}
