// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event;

/** Here every event carries the cancel flag; the real API keeps it on cancellable events. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
