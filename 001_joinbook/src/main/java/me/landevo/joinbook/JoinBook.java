/*
 * Gives each joining player a written book whose title, author and single page come from the
 * plugin configuration, and lets permitted senders change those three values by command. The
 * setname, setauthor and setcontent commands write a key into the configuration and save it
 * straight away. onJoin reads getConfig afresh on every join, so a changed value shows up on the
 * next join without a reload. jbreload re-reads the file from disk, and the joinbook command lists
 * the commands and permissions. onEnable registers the plugin as its own event listener, which is
 * what makes onJoin run.
 */
package me.landevo.joinbook;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinBook extends JavaPlugin implements Listener {
	
	File file;
	FileConfiguration config;
	
	/**
	 * Put before most replies; the § codes are Minecraft colour codes, so the tag shows dark red
	 * brackets around gold text and then resets the formatting.
	 */
	String prefix = "§4[§6JoinBook§4]§r ";
	
	public void onEnable(){
		config = getConfig();
		// Defaults must be marked for copying before saveConfig runs, so the first save writes a
		// config.yml that already holds every default key.
		config.options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
		
		file = new File(getDataFolder(), "config.yml");
	}
	
	public void onDisable(){
		
	}
	
	/**
	 * Each handled command returns true. A sender without the needed permission passes through the
	 * later name checks and reaches return false, which makes Bukkit show the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("setname")){
			if(sender.hasPermission("joinbook.setname")){
				if(!(args.length == 0))
				{
					// Each word gets a space after it, so /setname My Book stores "My Book " with
					// a trailing space; the author and content commands join words the same way.
					StringBuilder sb = new StringBuilder();
					for(int i = 0; i < args.length; i++)
					{
						sb.append(args[i] + " ");
					}
					String name = sb.toString();
					// Saved at once so the value survives a restart; onJoin picks it up on the
					// next join.
					getConfig().set("name", name);
					saveConfig();
					sender.sendMessage(prefix + "§aThe name is now : " + name);
					return true;
				}
				else 
				{
					sender.sendMessage(prefix +"§cYou must specify a name for the JoinBook!!");
					return true;
				
				}
				
			}
		}
		if(cmd.getName().equalsIgnoreCase("setauthor"))
		{
			if(sender.hasPermission("joinbook.setauthor"))
			{
				if(!(args.length == 0))
				{
					StringBuilder sb = new StringBuilder();
					for(int i = 0; i < args.length; i++)
					{
						sb.append(args[i] + " ");
					}
					String author = sb.toString();
					getConfig().set("author", author);
					saveConfig();
					sender.sendMessage(prefix + "§aThe author is now : " + author);
					return true;
				}
				else 
				{
					sender.sendMessage(prefix +"§cYou must specify a author for the JoinBook!!");
					return true;
				
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("setcontent"))
		{
			if(sender.hasPermission("joinbook.setcontent"))
			{
				if(!(args.length == 0))
				{
					StringBuilder sb = new StringBuilder();
					for(int i = 0; i < args.length; i++)
					{
						sb.append(args[i] + " ");
					}
					String content = sb.toString();
					getConfig().set("content", content);
					saveConfig();
					sender.sendMessage("§aThe content is now : " + content);
					return true;
				}
				else 
				{
					sender.sendMessage(prefix +"§cYou must specify the content for the JoinBook!!");
					return true;
				
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("joinbook"))
		{
			CommandSender p = sender;
			if(p.hasPermission("joinbook.info"))
			{
				p.sendMessage("§aJoinBook:");
				p.sendMessage("§7===================================================");
				p.sendMessage("§6Plugin by ExampleAuthor");
				p.sendMessage("§6http://videos.example/user/ExampleChannel");
				p.sendMessage("§7===================================================");
				p.sendMessage("§aCommands:");
				p.sendMessage("§7===================================================");
				p.sendMessage("§6/joinbook");
				p.sendMessage("§6/setname");
				p.sendMessage("§6/setauthor");
				p.sendMessage("§6/setcontent");
				p.sendMessage("§aPermissions:");
				p.sendMessage("§7===================================================");
				p.sendMessage("§6joinbook.get");
				p.sendMessage("§6joinbook.setname");
				p.sendMessage("§6joinbook.setauthor");
				p.sendMessage("§6joinbook.setcontent");
				p.sendMessage("§6joinbook.info");
				p.sendMessage("§7===================================================");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("jbreload"))
		{
			if(sender.hasPermission("joinbook.reload"))
			{
				// reloadConfig replaces the cached configuration object, so the field is set again
				// to point at the fresh one.
				reloadConfig();
				config = getConfig();
				sender.sendMessage(prefix + "§aJoinBook succesfully reloaded!");
				return true;
			}
			
		}
		return false;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// A new book is built from the current configuration on every join, and the whole content
		// string goes onto one page.
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setTitle(getConfig().getString("name"));
		bm.setAuthor(getConfig().getString("author"));
		bm.addPage(getConfig().getString("content"));
		book.setItemMeta(bm);
		// drop an identical copy first so players don't collect one per join
		e.getPlayer().getInventory().remove(book);
		e.getPlayer().getInventory().addItem(book);
	}

}
