// Stand-in for the Bukkit API's Player: what is sent to it is printed by the server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player
  implements CommandSender
{
  public final Set<String> permissions = new HashSet<>();
  private final PlayerInventory inventory = new PlayerInventory();
  private final String name;
  private final PrintStream out;

  public Player(String name, PrintStream out)
  {
    this.name = name;
    this.out = out;
  }

  public String getName() { return this.name; }

  /**
   * Only permissions named on the join line count, unlike Bukkit, where unset permissions fall
   * back to their declared defaults.
   */
  public boolean hasPermission(String permission) { return this.permissions.contains(permission); }

  public void sendMessage(String message) { this.out.println("[" + this.name + "] " + message); }

  public PlayerInventory getInventory() { return this.inventory; }

  public Location getEyeLocation() { return new Location(); }

  public void playSound(Location location, Sound sound, float volume, float pitch)
  {
    this.out.println("[" + this.name + "] sound " + sound);
  }
}
