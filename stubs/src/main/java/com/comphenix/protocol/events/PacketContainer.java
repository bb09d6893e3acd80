// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;

/** A packet's fields, by kind and index. */
public class PacketContainer {
	private final PacketType type;
	private final StructureModifier<String> strings = new StructureModifier<>();
	private final StructureModifier<Integer> integers = new StructureModifier<>();
	private final StructureModifier<EnumWrappers.ScoreboardAction> actions = new StructureModifier<>();

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<String> getStrings() {
		return strings;
	}

	public StructureModifier<Integer> getIntegers() {
		return integers;
	}

	public StructureModifier<EnumWrappers.ScoreboardAction> getScoreboardActions() {
		return actions;
	}
}
