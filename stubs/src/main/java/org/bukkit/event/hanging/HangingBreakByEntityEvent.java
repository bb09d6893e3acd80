// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class HangingBreakByEntityEvent extends EntityEvent {
	private final Entity remover;

	public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
		super(hanging);
		this.remover = remover;
	}

	public Entity getRemover() {
		return remover;
	}
}
