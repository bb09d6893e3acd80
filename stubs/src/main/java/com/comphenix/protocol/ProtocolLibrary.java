// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol;

public final class ProtocolLibrary {
	private static ProtocolManager manager;

	public static ProtocolManager getProtocolManager() {
		return manager;
	}

	/** Called by the host, which plays ProtocolLib's part, before it loads the plug-ins. */
	public static void setProtocolManager(ProtocolManager manager) {
		ProtocolLibrary.manager = manager;
	}
}
