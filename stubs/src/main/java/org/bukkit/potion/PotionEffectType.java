// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.potion;

public enum PotionEffectType {
	HASTE, INVISIBILITY, RESISTANCE, STRENGTH
}
