/*
 * Checks that start binds an executor to each of the six commands and that stop writes config.yml
 * with the zone table and the player's profile. A second server on the same folder then reads the
 * EXP back and soon writes config_bak.yml.
 */
package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class StartTest extends ServerTest {
	@Test
	void startBindsCommandsAndKeepsConfigWithBackupAcrossARestart() throws Exception {
		for (String command : List.of("bkr", "unstuck", "tutorial", "gui", "invite", "spawncorner"))
			assertNotNull(plugin.getCommand(command).getExecutor(), command);
		run("join Alice", "/bkr addexp Alice 500", "stop");
		Path config = dir.resolve("Base/config.yml"), bak = dir.resolve("Base/config_bak.yml");
		has(Files.readString(config), "'100': 9000", "'49': 99960", "exp: 50");

		server = new StandInServer();
		plugin = server.start(dir.toFile(), null);
		has(run("join Alice", "/bkr getexp Alice"), "console: Alice has 500 EXP.");
		// The first periodic save runs at once on the plug-in's timer thread.
		for (int i = 0; i < 100 && !(Files.exists(bak) && Files.readString(bak).contains("'49': 99960")); i++)
			Thread.sleep(50);
		has(Files.readString(bak), "'100': 9000", "'49': 99960");
	}
}
