// Stand-in game server (see README.md): a player's inventory, or a crafting grid with its result in slot 0.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory, CraftingInventory {
	private final List<ItemStack> items = new ArrayList<>();

	@Override
	public ItemStack getItem(int slot) {
		return slot < items.size() ? items.get(slot) : null;
	}

	@Override
	public void addItem(ItemStack... add) {
		Collections.addAll(items, add);
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public ItemStack getResult() {
		return items.get(0);
	}

	@Override
	public String toString() {
		return items.stream().filter(item -> item.getAmount() > 0).toList().toString();
	}
}
