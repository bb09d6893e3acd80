// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	// This stand-in keeps no defaults: a plug-in's bundled defaults come from a config.yml in its jar.
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
