// Stand-in for the Bukkit API's JavaPlugin: the server calls init, onEnable, onCommand and onDisable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin
{
  private Server server;
  private File dataFolder;
  private FileConfiguration config;

  public void init(Server server, File dataFolder)
  {
    this.server = server;
    this.dataFolder = dataFolder;
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

  public File getDataFolder() { return this.dataFolder; }

  public Server getServer() { return this.server; }

  public FileConfiguration getConfig()
  {
    if (this.config == null)
    {
      this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
      // A jar without /config.yml fails here, whereas Bukkit then sets no defaults.
      this.config.setDefaults(YamlConfiguration.loadConfiguration(
        new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
    }
    return this.config;
  }

  public void saveConfig()
  {
    try
    {
      getConfig().save(new File(this.dataFolder, "config.yml"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Rereads the file lazily on the next getConfig, where Bukkit rereads it at once.
   */
  public void reloadConfig() { this.config = null; }
}
