// Stand-in for the Bukkit API's Material: the item that the plug-ins name, with its numeric id.
package org.bukkit;

public enum Material
{
  WRITTEN_BOOK(387);

  private final int id;

  Material(int id) { this.id = id; }

  public int getId() { return this.id; }
}
