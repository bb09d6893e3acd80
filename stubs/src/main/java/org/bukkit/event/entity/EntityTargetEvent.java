// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
	public enum TargetReason {
		CLOSEST_PLAYER, CLOSEST_ENTITY, TARGET_ATTACKED_ENTITY
	}

	private final Entity target;
	private final TargetReason reason;

	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
		super(entity);
		this.target = target;
		this.reason = reason;
	}

	public Entity getTarget() {
		return target;
	}

	public TargetReason getReason() {
		return reason;
	}
}
