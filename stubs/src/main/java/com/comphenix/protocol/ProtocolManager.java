// Stand-in for ProtocolLib, a plug-in of the game server (see README.md): only the members the plug-in calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

public interface ProtocolManager {
	PacketContainer createPacket(PacketType type);

	void sendServerPacket(Player receiver, PacketContainer packet);
}
