// Stand-in for the Bukkit API's PlayerInventory: 36 slots, stacks of up to 64.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class PlayerInventory
{
  private final ItemStack[] slots = new ItemStack[36];

  /**
   * Returns nothing and silently drops whatever finds no room, whereas Bukkit's addItem returns
   * the leftovers in a map.
   */
  public void addItem(ItemStack... items)
  {
    for (ItemStack item : items)
    {
      int left = item.id == 0 ? 0 : item.amount;
      for (int pass = 0; pass < 2; pass++)
      {
        for (int i = 0; i < this.slots.length && left > 0; i++)
        {
          if (pass == 1 && this.slots[i] == null)
          {
            this.slots[i] = new ItemStack(item.id, 0);
            this.slots[i].meta = item.meta;
          }
          if (this.slots[i] != null && this.slots[i].isSimilar(item))
          {
            // Each item stacks to 64 here, not to its own Bukkit maximum.
            int moved = Math.min(left, 64 - this.slots[i].amount);
            this.slots[i].amount += moved;
            left -= moved;
          }
        }
      }
    }
  }

  public void removeItem(ItemStack... items)
  {
    for (ItemStack item : items)
    {
      int left = item.amount;
      for (int i = 0; i < this.slots.length && left > 0; i++)
      {
        if (this.slots[i] != null && this.slots[i].isSimilar(item))
        {
          int taken = Math.min(left, this.slots[i].amount);
          this.slots[i].amount -= taken;
          left -= taken;
          if (this.slots[i].amount == 0) {
            this.slots[i] = null;
          }
        }
      }
    }
  }

  public void remove(ItemStack item)
  {
    for (int i = 0; i < this.slots.length; i++) {
      if (this.slots[i] != null && this.slots[i].isSimilar(item) && this.slots[i].amount == item.amount) {
        this.slots[i] = null;
      }
    }
  }

  public void clear() { Arrays.fill(this.slots, null); }

  public String toString()
  {
    return Arrays.stream(this.slots).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]"));
  }
}
