// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.hanging;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockEvent;

/** The real event is a hanging event; here it shares the block event's block and player. */
public class HangingPlaceEvent extends BlockEvent {
	public HangingPlaceEvent(Block block, Player player) {
		super(block, player);
	}
}
