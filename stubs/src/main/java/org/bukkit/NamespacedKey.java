// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
	private final String namespace, key;

	public NamespacedKey(Plugin plugin, String key) {
		this.namespace = plugin.getName().toLowerCase();
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
