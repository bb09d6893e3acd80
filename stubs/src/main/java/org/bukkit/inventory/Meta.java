// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

/** The stand-in's one kind of item meta, which serves as each of the meta types; printed as text. */
class Meta implements BookMeta, PotionMeta, SkullMeta {
	private final List<String> text = new ArrayList<>();

	private void add(String what, Object value) {
		text.add(what + ": " + ChatColor.stripColor(String.valueOf(value)));
	}

	@Override
	public void setDisplayName(String name) {
		add("name", name);
	}

	@Override
	public void setLore(List<String> lore) {
		add("lore", String.join(" ", lore).trim());
	}

	@Override
	public void setTitle(String title) {
		add("title", title);
	}

	@Override
	public void setAuthor(String author) {
		add("author", author);
	}

	@Override
	public void addPage(String... pages) {
		for (String page : pages)
			add("page", page);
	}

	@Override
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		add("effect", effect);
		return true;
	}

	@Override
	public boolean setOwningPlayer(OfflinePlayer owner) {
		add("owner", owner.getName());
		return true;
	}

	@Override
	public String toString() {
		return String.join("; ", text);
	}
}
