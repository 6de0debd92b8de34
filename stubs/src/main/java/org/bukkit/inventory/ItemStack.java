// Stand-in for the Bukkit API's ItemStack: a numeric item id, an amount and, for a book, its meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class ItemStack
{
  final int id;
  int amount;
  BookMeta meta;

  public ItemStack(Material type, int amount) { this(type.getId(), amount); }

  public ItemStack(int id, int amount)
  {
    this.id = id;
    this.amount = amount;
  }

  public BookMeta getItemMeta()
  {
    return this.meta == null && this.id == Material.WRITTEN_BOOK.getId() ? new BookMeta() : this.meta;
  }

  public void setItemMeta(BookMeta meta) { this.meta = meta; }

  boolean isSimilar(ItemStack other) { return this.id == other.id && Objects.equals(this.meta, other.meta); }

  public String toString() { return this.id + " x" + this.amount + (this.meta == null ? "" : " " + this.meta); }
}
