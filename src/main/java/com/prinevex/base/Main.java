/*
 * Acts as the plugin entry point. On enable it starts a timer that saves the config every 55
 * seconds and keeps a backup copy, registers the listener and command executors, and then hands
 * itself to Functions and runs its init steps. On disable it stops the timer and saves once more.
 */
package com.prinevex.base;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private Timer timer;
	
	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				saveConfig();
				try {
					Path config = Paths.get(getDataFolder().toString(), "config.yml");
					Path bak = Paths.get(getDataFolder().toString(), "config_bak.yml");
					// The backup is replaced only when the fresh config is at least as large, so a
					// save that shrinks the file leaves the previous larger copy.
					if (!Files.exists(bak) || Files.size(config) >= Files.size(bak))
						Files.copy(config, bak, StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		// With a zero delay, the first save and backup run at once on the timer's own thread.
		timer.schedule(task, 0L, 55000L);
		getServer().getPluginManager().registerEvents(new Events(), this);
		getCommand("bkr").setExecutor(new AdminCmd());
		getCommand("unstuck").setExecutor(new UnstuckCmd());
		getCommand("tutorial").setExecutor(new TutorialCmd());
		getCommand("gui").setExecutor(new GuiCmd());
		getCommand("invite").setExecutor(new InviteCmd());
		getCommand("spawncorner").setExecutor(new SpawnCmd());
		Functions.mainClass = this;
		Functions.initLvlExp();
		Functions.initExpBook();
		Functions.initZoneRangeTot();
		Functions.initDrop();
	}
	
	@Override
	public void onDisable() {
		// Cancelling stops further runs but does not interrupt one in progress.
		timer.cancel();
		saveConfig();
	}
}
