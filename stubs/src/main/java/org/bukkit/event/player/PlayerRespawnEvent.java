// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	public enum RespawnReason {
		DEATH, END_PORTAL
	}

	private Location location;
	private final RespawnReason reason;

	public PlayerRespawnEvent(Player player, Location location, RespawnReason reason) {
		super(player);
		this.location = location;
		this.reason = reason;
	}

	public Location getRespawnLocation() {
		return location;
	}

	public void setRespawnLocation(Location location) {
		this.location = location;
	}

	public RespawnReason getRespawnReason() {
		return reason;
	}
}
