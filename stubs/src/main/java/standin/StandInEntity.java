// Stand-in game server (see README.md): an entity, and the kinds of it that the plug-in checks for.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Flying;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

public class StandInEntity implements Entity {
	String id, kind;
	UUID uuid = UUID.randomUUID();
	Location location;

	static StandInServer server() {
		return (StandInServer) Bukkit.getServer();
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public String getName() {
		return kind + " " + id;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds in this stub; the server's own entities return false, for one, while
	 * carrying passengers.
	 */
	@Override
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	@Override
	public void remove() {
		server().entities.remove(this);
	}

	@Override
	public void sendMessage(String message) {
	}

	static class Zombie extends StandInEntity implements Monster {
	}

	static class Ghast extends StandInEntity implements Flying {
	}

	static class CreeperMob extends StandInEntity implements Creeper {
	}

	static class PiglinMob extends StandInEntity implements Piglin {
	}

	static class WitherMob extends StandInEntity implements Wither {
	}

	static class Arrow extends StandInEntity implements Projectile {
		Entity shooter;

		@Override
		public Entity getShooter() {
			return shooter;
		}
	}

	static class Drop extends StandInEntity implements Item {
		ItemStack stack;

		@Override
		public ItemStack getItemStack() {
			return stack;
		}
	}

	static class Frame extends StandInEntity implements ItemFrame {
		/**
		 * Only reports the item and keeps nothing, whereas the server's frames show and hold it.
		 */
		@Override
		public void setItem(ItemStack item) {
			server().say(getName() + " at " + StandInServer.where(location) + " holds " + item);
		}

		/**
		 * Ignores the face, while the server's frames turn to face it.
		 */
		@Override
		public void setFacingDirection(BlockFace face) {
		}
	}

	/** Summoned with one trade: an emerald for four lapis. */
	static class Trader extends StandInEntity implements Villager {
		final List<MerchantRecipe> trades = new ArrayList<>();

		Trader() {
			trades.add(new MerchantRecipe(new ItemStack(Material.LAPIS_LAZULI, 4), 0, 12, true));
			trades.get(0).setIngredients(List.of(new ItemStack(Material.EMERALD)));
		}

		@Override
		public int getRecipeCount() {
			return trades.size();
		}

		@Override
		public MerchantRecipe getRecipe(int i) {
			return trades.get(i);
		}

		@Override
		public void setRecipe(int i, MerchantRecipe recipe) {
			trades.set(i, recipe);
		}
	}
}
