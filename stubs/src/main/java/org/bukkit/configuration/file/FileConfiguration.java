// Stand-in for the Bukkit API's FileConfiguration: flat keys, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration
{
  /**
   * Each key is a whole path, unlike Bukkit, where a dotted path reaches into nested sections.
   */
  final Map<String, Object> values = new LinkedHashMap<>();
  FileConfiguration defaults;
  boolean copyDefaults;

  public FileConfiguration options() { return this; }

  public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

  public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

  public Object get(String path)
  {
    Object value = this.values.get(path);
    return value == null && this.defaults != null ? this.defaults.get(path) : value;
  }

  public String getString(String path)
  {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

  public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

  public void set(String path, Object value) { this.values.put(path, value); }

  public abstract void save(File file) throws IOException;
}
