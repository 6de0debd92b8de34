// Stand-in for the Bukkit API's YamlConfiguration: reads and writes config files with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
  extends FileConfiguration
{
  public static YamlConfiguration loadConfiguration(File file)
  {
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
    {
      return loadConfiguration(reader);
    }
    catch (IOException e)
    {
      return new YamlConfiguration();
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader)
  {
    YamlConfiguration config = new YamlConfiguration();
    // A YAML syntax error throws out of this call, unlike Bukkit, which logs it and returns an
    // empty configuration.
    Map<String, Object> data = new Yaml().load(reader);
    if (data != null) {
      config.values.putAll(data);
    }
    return config;
  }

  public void save(File file) throws IOException
  {
    Map<String, Object> all = new LinkedHashMap<>();
    if (this.copyDefaults && this.defaults != null) {
      all.putAll(this.defaults.values);
    }
    all.putAll(this.values);
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    file.getParentFile().mkdirs();
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
    {
      new Yaml(options).dump(all, writer);
    }
  }
}
