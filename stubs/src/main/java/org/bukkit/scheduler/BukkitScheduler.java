// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Delays and periods are in server ticks. */
public interface BukkitScheduler {
	void runTaskLater(Plugin plugin, Runnable task, long delay);

	void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
