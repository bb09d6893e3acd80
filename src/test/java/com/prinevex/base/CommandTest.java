/*
 * Drives whole command flows through the shared server base class. Each run line either starts
 * with a player's name, who then issues the command, or with a slash, for the console, and the
 * printed output is matched with has. Invites are also checked in InviteCmd's expiry map, and the
 * core drop through blocks, entities and config in the first world.
 */
package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
	@Test
	void inviteTeleportsTheReceiverToTheInviter() {
		spawn("Alice");
		spawn("Bob");
		// Alice stands far from the core, so the coordinates in Bob's teleport line plainly belong
		// to her.
		run("move Alice 71000 65 71000");
		long sent = System.currentTimeMillis();
		has(run("Alice /invite Bob"), "Alice: Invited Bob to teleport to you.",
				"Bob: Alice invited you to teleport to him.\nUse /invite accept or deny to respond.");
		// The expiry is the send time plus 30000 ms; the 1000 ms delta absorbs the time the
		// command itself takes.
		assertEquals(30000, InviteCmd.expirations.get(uuid("Bob")) - sent, 1000);
		has(run("Bob /invite accept"), "Bob teleported: world 71000.0 65.0 71000.0", "Bob: Teleported to Alice.",
				"Alice: Bob teleported to you.");
	}

	@Test
	void adminCommandsWorkFromTheConsoleAndNotForPlayers() {
		spawn("Alice");
		// Alice lacks base.admin, so her addexp is refused and she stays at level 1.
		String refused = run("Alice /bkr addexp Alice 500", "info Alice");
		has(refused, "Alice: You don't have the permission base.admin.", "LVL  1");
		assertFalse(refused.contains("Experience added!"));
		has(run("/bkr addexp Alice 500", "/bkr getexp Alice"), "console: Experience added!", "console: Alice has 500 EXP.");
		has(run("/bkr resexp Alice", "/bkr getexp Alice"), "console: Experience reset!", "Alice has 0 EXP.");
		// Action 4, the fourth in the usage list, blue, shows as &9 before the name.
		has(run("/bkr tier 4 " + uuid("Alice"), "info Alice"), "console: Done!", "display name: [&81&r] &9Alice&r");
		// The kick after a kill comes on the second tick, so revive finds a dead, kicked player.
		run("kill Alice", "tick 2");
		has(run("/bkr revive " + uuid("Alice"), "join Alice"), "console: Revived!", "Alice joined");
	}

	@Test
	void coreDropWarnsThenClearsTheCoreAndLeavesAPotionInAFrame() {
		for (int i = 0; i < 15; i++)
			run("join P" + i);
		plugin.getConfig().set("drop", true);
		// The drop must clear what lies in the core square: cobblestone, lava at its corner and a
		// wither above the centre.
		run("setblock 5 65 5 COBBLESTONE", "setblock 127 65 -127 LAVA", "summon Wither 0 70 0");
		// The warning is checked on P14, the last player to join; 12000 ticks bring it, and 6000
		// more, five minutes at 20 ticks a second, bring the drop.
		has(run("tick 12000"), "P14: Something will happen on top of the core in 5 minutes...");
		has(run("tick 6000"), "ItemFrame #2 at world 0.0 66.0 0.0 holds POTION x1 effect: ", "2 for 12000 ticks",
				"lore: Core Potion of", "P0: The gods of waters purified the core and left something on it.");
		World world = Bukkit.getServer().getWorlds().get(0);
		assertEquals(Material.LAPIS_BLOCK, world.getBlockAt(0, 65, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(5, 65, 5).getType());
		assertEquals(Material.AIR, world.getBlockAt(127, 65, -127).getType());
		assertTrue(world.getNearbyEntities(world.getBlockAt(0, 70, 0).getLocation(), 1, 1, 1).isEmpty());
		assertEquals(false, plugin.getConfig().get("drop"));
		String drop = "";
		// Output of /bkr drop is taken up to 60 times until it names Attack or GOD, and that one
		// must carry strength 2.
		for (int i = 0; i < 60 && !drop.contains("Attack") && !drop.contains("GOD"); i++)
			drop = run("/bkr drop");
		has(drop, "effect: STRENGTH 2 for 12000 ticks");
	}
}
