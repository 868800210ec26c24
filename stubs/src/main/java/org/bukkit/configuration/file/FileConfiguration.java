// Stand-in for the Bukkit API: keys and values, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * A dotted path is one flat key here; Bukkit nests sections.
	 */
	public Object get(String path) { return values.get(path); }

	public void set(String path, Object value) { values.put(path, value); }

	public abstract String saveToString();

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
