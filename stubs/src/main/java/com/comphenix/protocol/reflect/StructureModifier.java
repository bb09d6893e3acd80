// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

public class StructureModifier<T> {
	private final Map<Integer, T> values = new HashMap<>();

	public T read(int index) {
		return values.get(index);
	}

	public StructureModifier<T> write(int index, T value) {
		values.put(index, value);
		return this;
	}
}
