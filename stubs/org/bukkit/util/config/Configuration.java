// Stand-in for Bukkit's Configuration: a plugin's YAML settings file.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private String header;

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		if(!file.exists()) {
			return;
		}
		try(FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			values = new Yaml().load(reader);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean getBoolean(String path, boolean def) {
		// Paths are flat keys here, while Bukkit splits them at dots into nested nodes.
		Object value = values.putIfAbsent(path, def);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			writer.write(header + "\n");
			new Yaml(options).dump(values, writer);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
