// Stand-in game server (see README.md): a world of plain flat terrain, grass at height 64, with the blocks set on it.
package standin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
	record StandInBlock(StandInWorld world, int x, int y, int z) implements Block {
		@Override
		public Material getType() {
			Material type = world.blocks.get(key(x, y, z));
			return type != null ? type : y > 64 ? Material.AIR : y == 64 ? Material.GRASS_BLOCK : Material.DIRT;
		}

		@Override
		public void setType(Material type) {
			world.blocks.put(key(x, y, z), type);
		}

		@Override
		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		@Override
		public boolean isLiquid() {
			return getType() == Material.WATER || getType() == Material.LAVA;
		}
	}

	private final StandInServer server;
	private final String name;
	private final Environment environment;
	private final Map<Long, Material> blocks = new HashMap<>();

	StandInWorld(StandInServer server, String name, Environment environment) {
		this.server = server;
		this.name = name;
		this.environment = environment;
	}

	private static long key(int x, int y, int z) {
		return ((long) x << 38) ^ ((long) (z & 0x3ffffff) << 12) ^ (y & 0xfff);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Environment getEnvironment() {
		return environment;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new StandInBlock(this, x, y, z);
	}

	@Override
	public int getHighestBlockYAt(int x, int z) {
		int y = 319;
		while (y > -64 && getBlockAt(x, y, z).getType() == Material.AIR)
			y--;
		return y;
	}

	@Override
	public int getHighestBlockYAt(Location location) {
		return getHighestBlockYAt(location.getBlockX(), location.getBlockZ());
	}

	@Override
	public Collection<Entity> getNearbyEntities(Location at, double x, double y, double z) {
		return server.entities.stream().filter(e -> e.location.getWorld() == this &&
				Math.abs(e.location.getX() - at.getX()) <= x && Math.abs(e.location.getY() - at.getY()) <= y &&
				Math.abs(e.location.getZ() - at.getZ()) <= z).map(e -> (Entity) e).toList();
	}

	@Override
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return type.cast(server.spawn(type.getSimpleName(), location));
	}

	@Override
	public Item dropItem(Location location, ItemStack item) {
		StandInEntity.Drop drop = (StandInEntity.Drop) server.spawn("Item", location);
		drop.stack = item;
		server.say(drop.getName() + " dropped at " + StandInServer.where(location) + ": " + item);
		return drop;
	}

	/**
	 * The body is empty, so no sound is played; in Bukkit the sound is heard by players near the
	 * location.
	 */
	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
