// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();
}
