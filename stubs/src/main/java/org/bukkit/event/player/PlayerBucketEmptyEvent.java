// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	private final Block clicked;

	public PlayerBucketEmptyEvent(Player player, Block clicked) {
		super(player);
		this.clicked = clicked;
	}

	public Block getBlockClicked() {
		return clicked;
	}
}
