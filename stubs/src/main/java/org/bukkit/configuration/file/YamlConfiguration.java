// Stand-in for the Bukkit API: a configuration read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public String saveToString() { return new Yaml().dump(values); }

	/** A file that can't be read, or holds no mapping, gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			Object data = new Yaml().load(reader);
			if(data instanceof Map)
			{
				for(Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet())
				{
					// Nested maps stay plain maps here, not sections as in Bukkit.
					config.set(String.valueOf(entry.getKey()), entry.getValue());
				}
			}
		}
		catch(IOException e)
		{
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}
}
