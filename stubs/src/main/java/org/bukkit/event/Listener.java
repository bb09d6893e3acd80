// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
