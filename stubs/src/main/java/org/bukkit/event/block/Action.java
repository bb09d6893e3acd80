// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
