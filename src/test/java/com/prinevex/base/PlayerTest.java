/*
 * Follows a player through a life on the server, using console lines. A first join holds them near
 * the core, /spawncorner starts play at a corner with a kit and level 1, and walking shows the
 * compass and zone titles. A kill rewards the killer and resets and kicks the victim, and respawn
 * and the sidebar follow the profile. Some checks read Functions and the config directly.
 */
package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class PlayerTest extends ServerTest {
	@Test
	void deadPlayerIsRefusedForTheBan() {
		spawn("Alice");
		run("kill Alice", "tick 2");
		// Just killed, Alice has the full 72000 seconds of the ban left, shown as less than 20
		// hours.
		has(run("join Alice"), "Alice refused: You are dead!", "less than 20 hours.");
	}

	@Test
	void firstJoinIsHeldAtTheCoreWithTheWelcomeAndQuitDropsTheBoard() {
		has(run("join Alice"), "Alice: Wellcome to the core!", "Alice title:  / Read the first message in chat!");
		// A player who hasn't spawned is held within 128 blocks of the centre on both axes.
		assertTrue(Math.abs(at("Alice").getX()) <= 128 && Math.abs(at("Alice").getZ()) <= 128);
		// Until /spawncorner the level shows as -1 in both names.
		has(run("info Alice"), "display name: [&8-1&r] &rAlice&r", "list name: &8&o-1 &r&rAlice");
		run("quit Alice");
		// Quitting removes the player's entry from the board map.
		assertFalse(Functions.listBoard.containsKey(uuid("Alice")));
	}

	@Test
	void oldPlayerIsSentToTheCoreAndBackWithNo() {
		spawn("Alice");
		run("move Alice 71000 65 71000", "quit Alice");
		// A profile whose name starts with '+' marks an old player.
		plugin.getConfig().set("players." + uuid("Alice") + ".name", "+Alice");
		has(run("join Alice"), "Alice: As an old player, you automatically spawned at the core.");
		assertTrue(Math.abs(at("Alice").getX()) <= 128);
		has(run("Alice /spawncorner"), "To get to your old location instead, use: /spawncorner no");
		has(run("Alice /spawncorner no"), "Alice teleported: world 71000.0 65.0 71000.0",
				"Alice: You spawned at your old location.");
		// Walking out of the core square does the same, once.
		run("quit Alice");
		plugin.getConfig().set("players." + uuid("Alice") + ".name", "+Alice");
		run("join Alice");
		has(run("move Alice 600 65 0"), "Alice teleported: world 71000.0 65.0 71000.0",
				"Alice: You spawned at your old location as too far from the core.");
		assertFalse(run("move Alice 600 65 0", "move Alice 601 65 0").contains("old location"));
	}

	@Test
	void spawnCornerGivesTheKitLevelOneAndACornerWithItsBed() {
		run("join Alice");
		// -- means the North-West corner, where both coordinates are negative.
		has(run("Alice /spawncorner --"), "Alice: You spawned near the North-West corner's end portal.");
		Location at = at("Alice");
		// The spawn lies between 70937 and 71192 blocks out on both negative axes.
		assertTrue(at.getX() <= -70937 && at.getX() >= -71192 && at.getZ() <= -70937 && at.getZ() >= -71192);
		// The kit is resistance, invisibility, a wooden pickaxe and a boat; the bed spawn is set
		// where the player landed, at level 1.
		has(run("info Alice"), "RESISTANCE 4 for 300", "INVISIBILITY 0 for 1800", "[WOODEN_PICKAXE x1, OAK_BOAT x1]",
				"bed spawn: world " + at.getX(), "LVL  1");
		has(run("Alice /spawncorner ++"), "Alice: You already spawned!");
	}

	@Test
	void walkingShowsCompassAndZoneTitlesAndSendsHeldPlayersToACorner() {
		spawn("Alice");
		run("move Alice 71000 65 71000");
		// Core 98994 is the distance from 70000, 70000 to the centre, 98994.9 cut down; that spot
		// is zone 2, above level 1, hence the warning.
		has(run("move Alice 70000 65 70000"), "Alice ACTION_BAR: Portal 1506 ", " Core 98994",
				"Alice title: Warning! / Leaving your zones! Walk back if lost.");
		has(run("info Alice"), "ZONE 2");
		has(run("move Alice 71000 65 71000"), "Alice title: Good! / Leaving high zones!");
		run("join Bob");
		// Bob is still held, so walking out of the core square starts him at a random corner, kit
		// and level 1 included.
		has(run("move Bob 500 65 0"), "corner's end portal.", "Bob: You spawned at a random corner as too far from the core.");
		has(run("info Bob"), "LVL  1", "WOODEN_PICKAXE");
	}

	@Test
	void guiTogglesTheCompass() {
		run("join Alice");
		has(run("Alice /gui"), "Alice: Compass turned off.");
		// With the compass off, moving prints no action bar.
		assertFalse(run("move Alice 3 65 3").contains("ACTION_BAR"));
		has(run("Alice /gui", "move Alice 4 65 4"), "Alice: Compass turned on.", "ACTION_BAR");
	}

	@Test
	void tutorialOpensTheFourPageBook() {
		String out = run("join Alice", "Alice /tutorial");
		has(out, "Alice book: title: Tutorial; author: MrTutorial; page: The center of the map is the core");
		// Splitting on "page: " gives one more part than there are pages.
		assertEquals(4, out.split("page: ").length - 1);
	}

	@Test
	void killerGetsEightyPercentAndTheHeadWhileTheVictimIsResetAndKicked() {
		spawn("Alice");
		spawn("Bob");
		run("/bkr addexp Alice 125");
		has(run("kill Alice Bob"), "Bob: You got 96 EXP from killing Alice, and his head.", "PLAYER_HEAD x1",
				"owner: Alice", "lore: " + LocalDate.now(ZoneId.of("GMT")));
		// The victim is marked dead, with an empty inventory, no bed and level -1.
		has(run("info Alice"), "(dead)", "inventory: []", "bed spawn: none", "LVL  -1");
		// The kick comes on the second tick after the kill, not the first.
		assertFalse(run("tick 1").contains("kicked"));
		has(run("tick 1"), "Alice kicked: You died! Alice was slain by Bob.");
		has(run("/bkr getexp Bob"), "Bob has 96 EXP.");
	}

	@Test
	void respawnPrefersTheBedThenACornerFromTheEndThenTheCore() {
		spawn("Alice");
		Location bed = at("Alice");
		// Alice has had a bed since /spawncorner, so respawn goes there.
		has(run("respawn Alice"), "Alice teleported: world " + bed.getX());
		// addexp 0 lifts the held Bob to level 1; from the End, an END_PORTAL respawn then sends
		// him to a corner.
		run("join Bob", "/bkr addexp Bob 0", "move Bob 0 65 0 world_the_end");
		has(run("respawn Bob END_PORTAL"), "corner's end portal.", "Bob teleported: world ");
		run("join Carol", "move Carol 0 65 0 world_the_end");
		// Carol is still held, so leaving the End brings her to the core square of the main world
		// with no new welcome, while a plain respawn welcomes her.
		assertFalse(run("respawn Carol END_PORTAL").contains("Wellcome"));
		assertTrue(Math.abs(at("Carol").getX()) <= 128 && at("Carol").getWorld().getName().equals("world"));
		has(run("respawn Carol"), "Carol: Wellcome to the core!");
	}

	@Test
	void sidebarShowsTheProfileAndFollowsLevelAndZone() {
		run("join Alice");
		// The third line is the next level's cost: 0 while held, 180 at level 1.
		assertEquals(sidebar("LVL  -1", "EXP  0 /", "---  0", "ZONE 50"), sidebar("Alice"));
		run("Alice /spawncorner ++");
		assertEquals(sidebar("LVL  1", "EXP  0 /", "---  180", "ZONE 50"), sidebar("Alice"));
		run("move Alice 71100 65 71100");
		// 71100, 71100 lies about 100550 blocks from the centre, past zone 2's end at 99960, so
		// the zone is 1.
		assertEquals(sidebar("LVL  1", "EXP  0 /", "---  180", "ZONE 1"), sidebar("Alice"));
		run("quit Alice", "join Alice");
		assertEquals(sidebar("LVL  1", "EXP  0 /", "---  180", "ZONE 1"), sidebar("Alice"));
	}

	private static String sidebar(String lvl, String exp, String next, String zone) {
		// Lines are joined with a newline and four spaces; the blank entries are the spacers
		// between groups.
		return String.join("\n    ", "sidebar: -- Profile --", lvl, " ", exp, next, "  ", zone) + "\n";
	}

	private String sidebar(String name) {
		String info = run("info " + name);
		// Cuts the output from "sidebar:" on, to compare with the text built above.
		return info.substring(info.indexOf("sidebar:"));
	}
}
