// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe implements Recipe {
	private final ItemStack result;
	private final int uses, maxUses;
	private final boolean experienceReward;
	private int villagerExperience;
	private float priceMultiplier;
	private List<ItemStack> ingredients = new ArrayList<>();

	public MerchantRecipe(ItemStack result, int uses, int maxUses, boolean experienceReward) {
		this.result = result;
		this.uses = uses;
		this.maxUses = maxUses;
		this.experienceReward = experienceReward;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}

	public int getUses() {
		return uses;
	}

	public int getMaxUses() {
		return maxUses;
	}

	public boolean hasExperienceReward() {
		return experienceReward;
	}

	public int getVillagerExperience() {
		return villagerExperience;
	}

	public void setVillagerExperience(int villagerExperience) {
		this.villagerExperience = villagerExperience;
	}

	public float getPriceMultiplier() {
		return priceMultiplier;
	}

	public void setPriceMultiplier(float priceMultiplier) {
		this.priceMultiplier = priceMultiplier;
	}

	/**
	 * Returns the live list, and setIngredients keeps the list it is given; Bukkit copies the
	 * items both ways.
	 */
	public List<ItemStack> getIngredients() {
		return ingredients;
	}

	public void setIngredients(List<ItemStack> ingredients) {
		this.ingredients = ingredients;
	}

	@Override
	public String toString() {
		return ingredients + " -> " + result;
	}
}
