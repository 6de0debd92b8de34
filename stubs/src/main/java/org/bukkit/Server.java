// Stand-in for the Bukkit server: loads one plug-in jar, then takes typed lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, Player> players = new HashMap<>();
  private final PrintStream out;
  private JavaPlugin plugin;
  private Map<String, Object> commands;
  private final CommandSender console = new CommandSender()
  {
    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) { Server.this.out.println("[console] " + message); }
  };

  public Server(PrintStream out) { this.out = out; }

  public PluginManager getPluginManager() { return this.pluginManager; }

  public void load(ClassLoader loader, File pluginsFolder) throws Exception
  {
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    this.commands = (Map<String, Object>) description.get("commands");
    this.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
    this.plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
    Bukkit.setServer(this);
    this.plugin.onEnable();
  }

  public void handle(String line) throws Exception
  {
    String[] words = line.trim().split("\\s+");
    boolean join = words[0].equals("join");
    Player player = join ? this.players.computeIfAbsent(words[1], name -> new Player(name, this.out)) : this.players.get(words[0]);
    CommandSender sender = words[0].equals("console") ? this.console : player;
    if (sender == null)
    {
      this.out.println(words[0] + " is not online");
      return;
    }
    if (join)
    {
      player.permissions.clear();
      player.permissions.addAll(Arrays.asList(words).subList(2, words.length));
      PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game");
      this.pluginManager.callEvent(event);
      // A join message that the plug-in sets to null prints as "null" here, whereas Bukkit then
      // broadcasts nothing.
      this.out.println(event.getJoinMessage());
    }
    else
    {
      String label = words[1].substring(1);
      if (!this.commands.containsKey(label.toLowerCase())) {
        sender.sendMessage("Unknown command");
      } else if (!this.plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length))) {
        // This sends only "/" plus the label and ignores any usage text declared in plugin.yml,
        // which Bukkit would send instead.
        sender.sendMessage("/" + label);
      }
    }
    if (player != null) {
      this.out.println(player.getName() + "'s inventory: " + player.getInventory());
    }
  }

  public void disable() { this.plugin.onDisable(); }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new PrintStream(System.out, true, "UTF-8"));
    server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }), new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      try
      {
        if (!line.isBlank()) {
          server.handle(line);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    server.disable();
  }
}
