// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
	void setTitle(String title);

	void setAuthor(String author);

	void addPage(String... pages);
}
