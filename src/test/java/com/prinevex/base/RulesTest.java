/*
 * Each test sets state through commands, the plug-in's config or InviteCmd's maps, then matches
 * the printed output. Bounds are checked from both sides, such as a distance that still belongs to
 * a zone and the next one that doesn't.
 */
package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Level, zone, ban and invite rules, and the error paths of the commands. */
class RulesTest extends ServerTest {
	@Test
	void levelsRiseAndFallByEachLevelsCost() {
		spawn("Alice");
		// 180 buys level 2, 270 level 3, and 50 are left; level 4 would need 360.
		has(run("/bkr addexp Alice 500", "info Alice"), "LVL  3", "EXP  50 /", "---  360");
		// -50 gives level 3's 270 back.
		has(run("/bkr addexp Alice -100", "info Alice"), "LVL  2", "EXP  220 /");
		// Level 1 is the floor, so the debt stays.
		has(run("/bkr addexp Alice -1000", "info Alice"), "LVL  1", "EXP  -600 /");
		// A held player passes levels 0 and 1 for free.
		has(run("join Bob", "/bkr addexp Bob 0", "info Bob"), "LVL  1", "EXP  0 /");
	}

	@Test
	void zonesEndAtTheirCumulativeRangeEightTimesCloserInTheNether() {
		spawn("Alice");
		// 3000 is the last distance of zone 50 and 99960 of zone 2; in the nether the bounds are
		// divided by 8, so 375 is the last of zone 50, and the End's centre is zone 20.
		String[][] cases = { { "3000 65 0", "ZONE 50" }, { "3001 65 0", "ZONE 49" }, { "99960 65 0", "ZONE 2" },
				{ "99961 65 0", "ZONE 1" }, { "375 65 0 world_nether", "ZONE 50" }, { "376 65 0 world_nether", "ZONE 49" },
				{ "0 65 0 world_the_end", "ZONE 20" } };
		for (String[] c : cases)
			has(run("move Alice " + c[0], "info Alice"), c[1]);
		// The core's zone needs level 50 exactly.
		run("move Alice 0 65 0 world", "/bkr addexp Alice 114659");
		has(run("break Alice 0 64 0"), "cancelled");
		assertFalse(run("/bkr addexp Alice 1", "break Alice 0 64 0").contains("cancelled"));
	}

	@Test
	void banTimeLeftIsRoundedUpToHoursOverAnHourElseToMinutes() {
		run("join Alice", "quit Alice");
		int now = (int) (System.currentTimeMillis() / 1000);
		// c seconds are left: 9000 is 2.5 hours, up to 3; 3602 is just over an hour, up to 2; 3600
		// is not over an hour, so 60 minutes; 90 rounds up to 2 minutes.
		String[][] cases = { { "9000", "less than 3 hours." }, { "3602", "less than 2 hours." },
				{ "3600", "less than 60 minutes." }, { "90", "less than 2 minutes." } };
		for (String[] c : cases) {
			// The death time is in seconds and the ban lasts 72000, 20 hours, so this leaves c
			// seconds of it.
			plugin.getConfig().set("players." + uuid("Alice") + ".death", now - 72000 + Integer.parseInt(c[0]));
			has(run("join Alice"), "Alice refused: You are dead!", c[1]);
		}
		// One second past the ban the join goes through.
		plugin.getConfig().set("players." + uuid("Alice") + ".death", now - 72000 - 1);
		has(run("join Alice"), "Alice joined");
	}

	@Test
	void invitesExpireAreUsedUpByAFailedAcceptAndNeedBothZones() {
		spawn("Alice");
		spawn("Bob");
		spawn("Carol");
		run("move Alice 71000 65 71000", "Alice /invite Bob");
		// Bob still holds Alice's invite, so Carol's is refused.
		has(run("Carol /invite Bob"), "Carol: Player already has a pending invite!");
		// Backdating the expiry by one millisecond makes the invite expired.
		InviteCmd.expirations.put(uuid("Bob"), System.currentTimeMillis() - 1);
		has(run("Bob /invite accept"), "Bob: Pending invite not found or expired!");
		// An expired invite is overwritten; a failed accept still uses it up.
		has(run("Carol /invite Bob"), "Carol: Invited Bob");
		run("quit Carol");
		has(run("Bob /invite accept"), "Bob: Player disconnected!");
		has(run("Bob /invite deny"), "Bob: Pending invite not found or expired!");
		has(run("Alice /invite Bob", "Bob /invite deny"), "Bob: Invite denied.");
		// At 70000, 70000 Alice stands in zone 2, above her level 1, so the accept fails and both
		// sides are told.
		run("Alice /invite Bob", "move Alice 70000 65 70000");
		has(run("Bob /invite accept"), "Bob: You can't accept an invite in a zone higher than your level!",
				"Alice: Invite could't be accepted as your zone is too high.");
		// The inviter's own zone is checked first.
		has(run("Alice /invite Bob"), "Alice: You can't use this command in a zone higher than your level!");
		// 180 EXP lifts Alice to level 2, enough for zone 2, so the refusal now comes from Bob's
		// side.
		has(run("/bkr addexp Alice 180", "Alice /invite Bob"),
				"Alice: You can't invite a player in a zone higher than his level!");
	}

	@Test
	void commandsAnswerEachUsageAndError() {
		spawn("Alice");
		run("join Bob");
		String alice = uuid("Alice").toString();
		// Action 5 lies past the four named in the usage, and a random uuid matches no player, so
		// both give the same reply; Bob is still held, which Alice's invite meets.
		String[][] cases = { { "/bkr", "console: No command specified!" }, { "/bkr nope", "console: Invalid command!" },
				{ "/bkr addexp Alice", "console: Usage: addexp (player) (exp)" },
				{ "/bkr addexp Nobody 5", "console: Player not found!" },
				{ "/bkr addexp Alice lots", "console: Invalid amount of experience!" },
				{ "/bkr getexp", "console: Usage: getexp (player)" }, { "/bkr getexp Nobody", "console: Player not found!" },
				{ "/bkr resexp", "console: Usage: resexp (player)" }, { "/bkr resexp Nobody", "console: Player not found!" },
				{ "/bkr revive", "console: Usage: revive (uuid)" }, { "/bkr revive x", "console: Invalid uuid!" },
				{ "/bkr tier 4", "console: Usage: tier (clear/italic/aqua/blue) (uuid)" },
				{ "/bkr tier x " + alice, "console: Invalid action number or uuid!" },
				{ "/bkr tier 5 " + alice, "console: Player or action not found!" },
				{ "/bkr tier 2 " + UUID.randomUUID(), "console: Player or action not found!" },
				{ "/spawncorner ++", "console: This command can only be run by a player!" },
				{ "/invite Bob", "console: This command can only be run by a player!" },
				{ "/gui", "console: This command can only be run by a player!" },
				{ "Bob /spawncorner", "Bob: Add a corner: ++, --, +- or -+. Usage: /spawncorner (corner)" },
				{ "Bob /spawncorner up", "Bob: Invalid corner! Do just the command for info." },
				{ "Bob /spawncorner no", "Bob: You aren't spawning for the first time as an old player!" },
				{ "Alice /invite", "Alice: Usage: /invite (player/accept/deny)" },
				{ "Alice /invite Nobody", "Alice: Player not found!" }, { "Alice /invite Alice", "Alice: Player is yourself!" },
				{ "Alice /invite Bob", "Alice: You can't invite players who didn't spawn yet!" },
				{ "Bob /invite Alice", "Bob: You can't use this command before you spawn!" } };
		for (String[] c : cases)
			has(run(c[0]), c[1]);
		// Bob isn't an old player, so the help leaves out the "no" hint.
		assertFalse(run("Bob /spawncorner").contains("/spawncorner no"));
	}
}
