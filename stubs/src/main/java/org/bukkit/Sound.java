// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_XYLOPHONE, ENTITY_ILLUSIONER_PREPARE_BLINDNESS, ENTITY_ILLUSIONER_PREPARE_MIRROR,
	ENTITY_LIGHTNING_BOLT_IMPACT
}
