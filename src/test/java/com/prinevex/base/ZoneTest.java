/*
 * Tests what the plug-in's event checks cancel or change for: a spawned player outside the zones
 * of their level, a held player who hasn't spawned, core potions near the core, withers' targeting
 * range, lapis and quartz from mobs, crafting for EXP, and /unstuck. Each action is a console line
 * whose output names any cancelled event.
 */
package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class ZoneTest extends ServerTest {
	@Test
	void spawnedPlayerIsStoppedOutsideTheZonesOfTheirLevel() {
		spawn("Alice");
		// Level 1 allows the outer zone only; 70000, 70000 lies in the next one.
		run("move Alice 70000 65 70000", "setblock 70001 64 70000 CHEST", "setblock 70002 64 70000 END_PORTAL_FRAME",
				"setblock 70003 64 70000 OBSIDIAN", "summon Zombie 70000 65 70001", "summon Creeper 70000 65 70002",
				"summon ItemFrame 70000 66 70000");
		// In a zone too high, a break is refused with a hint towards /unstuck.
		has(run("break Alice 70000 64 70000"), "Alice: Level up to break blocks here! If stuck, do /unstuck.");
		// Summoned entities are numbered in order: zombie #1, creeper #2, item frame #3.
		for (String line : List.of("place Alice 70000 65 70002 DIRT", "ignite Alice 70000 65 70003",
				"bucket Alice 70000 64 70004", "interact Alice 70001 64 70000", "interact Alice 70002 64 70000 ENDER_EYE",
				"interact Alice 70003 64 70000 END_CRYSTAL", "hang Alice 70000 65 70005", "unhang Alice #3",
				"attack Alice #3", "rightclick Alice #2", "attack Alice #1 arrow"))
			has(run(line), "cancelled");
		// Back in zone 1 a player head still can't be placed.
		has(run("place Alice 71000 65 71000 PLAYER_HEAD"), "BlockPlaceEvent cancelled");
		// Breaking there, and using stone on the high zone's end portal frame, go through, unlike
		// the ender eye above.
		assertFalse(run("break Alice 71000 64 71000", "interact Alice 70002 64 70000 STONE").contains("cancelled"));
	}

	@Test
	void heldPlayerCannotActNorBeHurtAndIsMovedAwayWhenAttacked() {
		run("join Alice", "summon Zombie 3 65 3");
		// #1 is the zombie summoned next to the held Alice.
		for (String line : List.of("break Alice 1 64 1", "place Alice 1 65 1 DIRT", "interact Alice 1 64 1", "drop Alice",
				"pickup Alice DIRT", "hunger Alice", "damage Alice", "target #1 Alice", "rightclick Alice #1",
				"attack Alice #1", "craft Alice LAPIS_LAZULI 1"))
			has(run(line), "cancelled");
		spawn("Bob");
		Location before = at("Alice");
		has(run("attack Bob Alice"), "Alice: Getting attacked before you spawn moves you away.",
				"Bob: Attacking players who didn't spawn yet moves them away.", "cancelled");
		// The attack moves Alice 4 blocks along x.
		assertEquals(before.getX() + 4, at("Alice").getX());
	}

	@Test
	void corePotionsAreStrippedNearTheCoreAndWithersLookNoFurtherThan20Blocks() {
		spawn("Alice");
		spawn("Bob");
		// Near the core, the attack strips resistance and strength but keeps haste.
		run("move Alice 10 65 10", "move Bob 12 65 10", "effect Alice RESISTANCE 2", "effect Alice HASTE 1",
				"effect Alice STRENGTH 2");
		has(run("attack Alice Bob"), "Alice: Core Potions' effects removed by gods because too close to the core.",
				"Bob is hit");
		String info = run("info Alice");
		has(info, "HASTE 1");
		assertFalse(info.contains("RESISTANCE") || info.contains("STRENGTH"));
		// The withers stand 25 and 10 blocks from Alice; only the nearer one, within 20, may
		// target her.
		run("move Alice 71000 65 71000", "summon Wither 71000 65 71025", "summon Wither 71000 65 71010");
		has(run("target #1 Alice"), "EntityTargetEvent cancelled");
		has(run("target #2 Alice"), "#2 targets Alice");
	}

	@Test
	void lapisAndQuartzFromVillagersAndPiglinsBecomeDye() {
		spawn("Alice");
		run("summon Villager 71001 65 71000", "summon Piglin 71002 65 71000");
		// Villager trades and piglin drops turn lapis into blue dye and quartz into white dye, one
		// for one in the drops.
		has(run("rightclick Alice #1"), "trades [[EMERALD x1] -> BLUE_DYE x4]");
		has(run("mobdrop #1 LAPIS_LAZULI 3"), "drops BLUE_DYE x3");
		has(run("mobdrop #2 QUARTZ 2"), "drops WHITE_DYE x2");
	}

	@Test
	void craftingLapisOrQuartzGivesExpAndLevels() {
		spawn("Alice");
		// The whole grid is used up, and the 220 EXP lifts level 1 to 2 for 180, leaving 40
		// towards level 3's 270.
		has(run("craft Alice LAPIS_LAZULI 20", "craft Alice QUARTZ 4"), "Alice crafted; grid left: []");
		has(run("/bkr getexp Alice"), "Alice has 220 EXP.");
		has(run("info Alice"), "LVL  2", "EXP  40 /", "---  270", "inventory: [WOODEN_PICKAXE x1, OAK_BOAT x1]");
	}

	@Test
	void unstuckClimbsToTheHighestSurfaceOrLeavesOtherWorlds() {
		run("join Alice");
		int x = at("Alice").getBlockX(), z = at("Alice").getBlockZ();
		// A stone column from y 65 to 69 two blocks east makes 70 the top there, so /unstuck lands
		// the held Alice on it.
		for (int y = 65; y < 70; y++)
			run("setblock " + (x + 2) + " " + y + " " + z + " STONE");
		has(run("Alice /unstuck"), "Alice teleported: world " + (x + 2) + ".0 70.0 " + z + ".0",
				"Alice: Remember to do /spawncorner to start playing. Read /tutorial.");
		spawn("Bob");
		// A spawned player within the zones of his level can't use /unstuck in the main world.
		has(run("Bob /unstuck"), "Bob: You can use this command in a zone higher than your level!");
		Location bed = at("Bob");
		run("move Bob 100 65 100 world_nether");
		// From the nether, /unstuck brings Bob back to his bed.
		has(run("Bob /unstuck"), "Bob teleported: world " + bed.getX());
	}
}
