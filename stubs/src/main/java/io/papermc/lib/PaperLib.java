// Stand-in for PaperLib, a library the game server's plug-ins bundle (see README.md): only the member the plug-in calls.
package io.papermc.lib;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public final class PaperLib {
	/** The stand-in host teleports at once, so the future is already complete. */
	public static CompletableFuture<Boolean> teleportAsync(Entity entity, Location location) {
		return CompletableFuture.completedFuture(entity.teleport(location));
	}
}
