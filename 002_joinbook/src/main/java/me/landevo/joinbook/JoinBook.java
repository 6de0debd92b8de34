/*
 * Gives players holding joinbook.get a written book and eight configured item stacks when they
 * join, and lets permitted senders edit that book by command. onEnable loads config.yml, writes
 * any missing defaults and registers this class as its own listener. onCommand writes name, author
 * and content back to that config, reloads it, prints help, or hands out one named kit, and onJoin
 * reads those values when each player joins. Both handlers read through getConfig() rather than
 * the config field, so a /setname change shows up on the next join without a reload.
 */
package me.landevo.joinbook;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinBook
  extends JavaPlugin
  implements Listener
{
  File file;
  /**
   * Set in onEnable and again after /jb reload; the command and join handlers call getConfig()
   * directly instead.
   */
  FileConfiguration config;
  /**
   * Section-sign colour codes: dark red brackets, gold name, then §r resets formatting before the
   * message text.
   */
  String prefix = "§4[§6JoinBook§4]§r ";
  
  public void onEnable()
  {
    this.config = getConfig();
    // Merges the defaults bundled in the plugin jar's config.yml into the loaded one; saveConfig
    // then writes them out, so a first start produces a complete file on disk.
    this.config.options().copyDefaults(true);
    saveConfig();
    // Registering this object is what lets onJoin receive PlayerJoinEvent.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // Same config.yml that getConfig() is backed by.
    this.file = new File(getDataFolder(), "config.yml");
    
    System.out.println("------------------------------------------------------------------------------");
    System.out.println("[JoinBook] Plugin by ExampleAuthor");
    System.out.println("[JoinBook] Please look at my YouTube Channel : http://channel.example/user/ExampleChannel");
    System.out.println("------------------------------------------------------------------------------");
  }
  
  public void onDisable() {}
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // p is only a second reference to sender, so console senders also reach the branches that use
    // it.
    CommandSender p = sender;
    // Each branch needs both the command name and its permission; a sender without the permission
    // falls through the later checks to return false, which Bukkit answers with the command's
    // usage text.
    if ((cmd.getName().equalsIgnoreCase("setname")) && 
      (sender.hasPermission("joinbook.setname"))) {
      if (args.length == 0)
      {
        sender.sendMessage(this.prefix + "§cYou must specify a name for the JoinBook!!");
        return true;
      }
      // Arguments are rejoined with a space after each one, so "/setname Welcome Book" stores
      // "Welcome Book " including the trailing space, and that space reaches the book title on
      // join.
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        s.append(args[i] + " ");
      }
      String name = s.toString();
      // Saving right away means the value survives a restart or a /jb reload and is used for the
      // next player who joins.
      getConfig().set("name", name);
      saveConfig();
      sender.sendMessage(this.prefix + "§aThe name is now : " + name);
      return true;
    }
    if ((cmd.getName().equalsIgnoreCase("setauthor")) && 
      (sender.hasPermission("joinbook.setauthor"))) {
      if (args.length == 0)
      {
        sender.sendMessage(this.prefix + "§cYou must specify a author for the JoinBook!!");
        return true;
      }
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        s.append(args[i] + " ");
      }
      String author = s.toString();
      getConfig().set("author", author);
      saveConfig();
      sender.sendMessage(this.prefix + "§aThe author is now : " + author);
      return true;
    }
    if ((cmd.getName().equalsIgnoreCase("setcontent")) && 
      (sender.hasPermission("joinbook.setcontent"))) {
      if (args.length == 0)
      {
        sender.sendMessage(this.prefix + "§cYou must specify the content for the JoinBook!!");
        return true;
      }
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < args.length; i++) {
        s.append(args[i] + " ");
      }
      // Content is one string, and onJoin puts it on a single page; "&" codes are stored as typed
      // and converted only at join time.
      String content = s.toString();
      getConfig().set("content", content);
      saveConfig();
      sender.sendMessage("§aThe content is now : " + content);
      return true;
    }
    if ((cmd.getName().equalsIgnoreCase("joinbook")) && 
      (p.hasPermission("joinbook.info")))
    {
      p.sendMessage("§aJoinBook:");
      p.sendMessage("§7===================================================");
      p.sendMessage("§6Plugin by ExampleAuthor");
      p.sendMessage("§6http://channel.example/user/ExampleChannel");
      p.sendMessage("§7===================================================");
      p.sendMessage("§aCommands:");
      p.sendMessage("§7===================================================");
      p.sendMessage("§6/joinbook");
      p.sendMessage("§6/setname");
      p.sendMessage("§6/setauthor");
      p.sendMessage("§6/setcontent");
      p.sendMessage("§6/kit <name>");
      p.sendMessage("§6/jbreload");
      p.sendMessage("§7===================================================");
      p.sendMessage("§aPermissions:");
      p.sendMessage("§7===================================================");
      p.sendMessage("§6joinbook.get");
      p.sendMessage("§6joinbook.kitget");
      p.sendMessage("§6joinbook.setname");
      p.sendMessage("§6joinbook.setauthor");
      p.sendMessage("§6joinbook.setcontent");
      p.sendMessage("§6joinbook.info");
      p.sendMessage("§6joinbook.reload");
      p.sendMessage("§7===================================================");
      return true;
    }
    // The /jb command acts only when its first argument is "reload"; a bare "/jb" returns false.
    if ((cmd.getName().equalsIgnoreCase("jb")) && (args.length > 0) && (args[0].equalsIgnoreCase("reload")) && 
      (sender.hasPermission("joinbook.reload")))
    {
      // Rereads config.yml from disk; nothing set by the commands is lost, since each setter saves
      // before returning.
      reloadConfig();
      this.config = getConfig();
      sender.sendMessage(this.prefix + "§aJoinBook succesfully reloaded!");
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("kit"))
    {
      if (args.length == 0)
      {
        p.sendMessage("§4Please specify a kitname!");
        return true;
      }
      // Matching is case-insensitive against the single kitname key; if that key is missing,
      // getString gives null, equalsIgnoreCase(null) is false, and every name gets this reply.
      if (!args[0].equalsIgnoreCase(getConfig().getString("kitname")))
      {
        p.sendMessage("§cThis kit doesn't not exists");
        return true;
      }
      // The name test repeats the one above, so this branch really gates on joinbook.kitget and on
      // the sender being a Player; other senders reach return false.
      if ((args[0].equalsIgnoreCase(getConfig().getString("kitname"))) && (sender.hasPermission("joinbook.kitget")) && (sender instanceof Player))
      {
        Player player = (Player)sender;
        // Nine id and amount pairs, kititem1..9 and kitamount1..9, are read as ints; getInt
        // returns 0 for any missing key.
        ItemStack k1 = new ItemStack(getConfig().getInt("kititem1"), getConfig().getInt("kitamount1"));
        ItemStack k2 = new ItemStack(getConfig().getInt("kititem2"), getConfig().getInt("kitamount2"));
        ItemStack k3 = new ItemStack(getConfig().getInt("kititem3"), getConfig().getInt("kitamount3"));
        ItemStack k4 = new ItemStack(getConfig().getInt("kititem4"), getConfig().getInt("kitamount4"));
        ItemStack k5 = new ItemStack(getConfig().getInt("kititem5"), getConfig().getInt("kitamount5"));
        ItemStack k6 = new ItemStack(getConfig().getInt("kititem6"), getConfig().getInt("kitamount6"));
        ItemStack k7 = new ItemStack(getConfig().getInt("kititem7"), getConfig().getInt("kitamount7"));
        ItemStack k8 = new ItemStack(getConfig().getInt("kititem8"), getConfig().getInt("kitamount8"));
        ItemStack k9 = new ItemStack(getConfig().getInt("kititem9"), getConfig().getInt("kitamount9"));
        
        // Clearing first makes the kit replace the whole inventory; any leftovers that addItem
        // cannot place are returned by it and not used here.
        player.getInventory().clear();
        player.getInventory().addItem(new ItemStack[] { k1 });
        player.getInventory().addItem(new ItemStack[] { k2 });
        player.getInventory().addItem(new ItemStack[] { k3 });
        player.getInventory().addItem(new ItemStack[] { k4 });
        player.getInventory().addItem(new ItemStack[] { k5 });
        player.getInventory().addItem(new ItemStack[] { k6 });
        player.getInventory().addItem(new ItemStack[] { k7 });
        player.getInventory().addItem(new ItemStack[] { k8 });
        player.getInventory().addItem(new ItemStack[] { k9 });
        // Level-up sound at the player's eyes, at volume 1 and normal pitch.
        player.playSound(player.getEyeLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
        p.sendMessage("§aYou got succesfully the kit §6" + getConfig().getString("kitname"));
        return true;
      }
    }
    return false;
  }
  
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // Players without joinbook.get keep their inventory and get the server's normal join message.
    if (p.hasPermission("joinbook.get"))
    {
      ItemStack b = new ItemStack(Material.WRITTEN_BOOK, 1);
      
      ItemStack i1 = new ItemStack(getConfig().getInt("item1"), getConfig().getInt("amount1"));
      ItemStack i2 = new ItemStack(getConfig().getInt("item2"), getConfig().getInt("amount2"));
      ItemStack i3 = new ItemStack(getConfig().getInt("item3"), getConfig().getInt("amount3"));
      ItemStack i4 = new ItemStack(getConfig().getInt("item4"), getConfig().getInt("amount4"));
      ItemStack i5 = new ItemStack(getConfig().getInt("item5"), getConfig().getInt("amount5"));
      ItemStack i6 = new ItemStack(getConfig().getInt("item6"), getConfig().getInt("amount6"));
      ItemStack i7 = new ItemStack(getConfig().getInt("item7"), getConfig().getInt("amount7"));
      ItemStack i8 = new ItemStack(getConfig().getInt("item8"), getConfig().getInt("amount8"));
      
      BookMeta bm = (BookMeta)b.getItemMeta();
      // replaceAll turns "&" colour codes into section-sign codes, so "&6Rules" becomes "§6Rules";
      // title, author and page are all converted the same way.
      bm.setTitle(getConfig().getString("name").replaceAll("&", "§"));
      bm.setAuthor(getConfig().getString("author").replaceAll("&", "§"));
      bm.addPage(new String[] { getConfig().getString("content").replaceAll("&", "§") });
      b.setItemMeta(bm);
      
      // Removing the same stacks before adding them keeps rejoins from piling up copies: with
      // amount1 = 16 and 40 of that item held, 16 are removed and 16 added back, leaving 40.
      p.getInventory().removeItem(new ItemStack[] { b });
      p.getInventory().removeItem(new ItemStack[] { i1 });
      p.getInventory().removeItem(new ItemStack[] { i2 });
      p.getInventory().removeItem(new ItemStack[] { i3 });
      p.getInventory().removeItem(new ItemStack[] { i4 });
      p.getInventory().removeItem(new ItemStack[] { i5 });
      p.getInventory().removeItem(new ItemStack[] { i6 });
      p.getInventory().removeItem(new ItemStack[] { i7 });
      p.getInventory().removeItem(new ItemStack[] { i8 });
      // The book is always given, while the eight item stacks depend on the flag below.
      p.getInventory().addItem(new ItemStack[] { b });
      // The default of true means a config without enable-items-on-join still hands out the items.
      if (getConfig().getBoolean("enable-items-on-join", true))
      {
        p.getInventory().addItem(new ItemStack[] { i1 });
        p.getInventory().addItem(new ItemStack[] { i2 });
        p.getInventory().addItem(new ItemStack[] { i3 });
        p.getInventory().addItem(new ItemStack[] { i4 });
        p.getInventory().addItem(new ItemStack[] { i5 });
        p.getInventory().addItem(new ItemStack[] { i6 });
        p.getInventory().addItem(new ItemStack[] { i7 });
        p.getInventory().addItem(new ItemStack[] { i8 });
      }
      // The join message is the before text, the player's name, then the after text, e.g.
      // "&eWelcome " + "Player1" + "&e!" gives "§eWelcome Player1§e!".
      e.setJoinMessage(getConfig().getString("joinmessagebeforplayername").replaceAll("&", "§") + p.getName() + getConfig().getString("joinmessageafterplayername").replaceAll("&", "§"));
    }
  }
}
