// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class EntityDropItemEvent extends EntityEvent {
	private final Item drop;

	public EntityDropItemEvent(Entity entity, Item drop) {
		super(entity);
		this.drop = drop;
	}

	public Item getItemDrop() {
		return drop;
	}
}
