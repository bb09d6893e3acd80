package com.prinevex.base;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plug-in in the stand-in server, from plugin.yml on the classpath, and acts by console lines. */
abstract class ServerTest {
	@TempDir
	Path dir;
	StandInServer server;
	JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		InviteCmd.invites.clear();
		InviteCmd.expirations.clear();
		server = new StandInServer();
		plugin = server.start(dir.toFile(), null);
	}

	@AfterEach
	void stop() {
		server.run("stop");
	}

	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			out.append(server.run(line));
		return out.toString();
	}

	/** Joins and spawns at the south-east corner, in the outer zone that level 1 allows. */
	String spawn(String name) {
		return run("join " + name, name + " /spawncorner ++");
	}

	static void has(String out, String... parts) {
		for (String part : parts)
			assertTrue(out.contains(part), () -> "no '" + part + "' in:\n" + out);
	}

	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	static Location at(String name) {
		return Bukkit.getPlayerExact(name).getLocation();
	}
}
