// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	// Defaults come from a config.yml in the plug-in's jar; this plug-in ships none, so there is nothing to copy.
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
