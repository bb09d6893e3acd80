// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol;

public final class PacketType {
	public static final class Play {
		public static final class Server {
			public static final PacketType SCOREBOARD_OBJECTIVE = new PacketType("objective");
			public static final PacketType SCOREBOARD_DISPLAY_OBJECTIVE = new PacketType("display");
			public static final PacketType SCOREBOARD_SCORE = new PacketType("score");
		}
	}

	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
