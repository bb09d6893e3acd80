// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityPickupItemEvent extends EntityEvent {
	public EntityPickupItemEvent(Entity entity) {
		super(entity);
	}
}
