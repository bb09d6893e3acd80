// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
	public enum ScoreboardAction {
		CHANGE, REMOVE
	}
}
