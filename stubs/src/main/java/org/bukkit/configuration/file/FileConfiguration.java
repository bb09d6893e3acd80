// Stand-in for the game server's API (see README.md): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values under dotted paths, kept as YAML. Synchronized, since a plug-in may save from its own thread. */
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	// The section that holds the path's last key; with create, missing sections are made on the way.
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create) {
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map) && create)
				map.put(keys[i], next = new LinkedHashMap<String, Object>());
			map = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return map;
	}

	public synchronized Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = section(keys, false);
		return map == null ? null : map.get(keys[keys.length - 1]);
	}

	public synchronized void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = section(keys, value != null);
		if (value != null)
			map.put(keys[keys.length - 1], value);
		else if (map != null)
			map.remove(keys[keys.length - 1]);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	public synchronized void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}

	public synchronized void load(File file) throws IOException {
		Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
		root = map == null ? new LinkedHashMap<>() : map;
	}
}
