/*
 * Tests the JoinBook plug-in's config defaults, set commands, info, reload, kit and join handling
 * against the exact output or the saved config.yml. A Server keeps its players between run calls,
 * so later lines in a test see the permissions and inventory left by earlier ones. edit changes
 * only the file on disk, which the plug-in sees after a reload or a new start.
 */
package me.landevo.joinbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JoinBookTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  Server server;
  /**
   * The saved name is &6Rules while the book shows §6Rules, so & codes become § codes when the
   * book is built.
   */
  String book = "387 x1 title=\"§6Rules\" author=\"§cAdmin\" pages=[§aWelcome to the server!]";
  /**
   * These are the join items printed after the book, in slot order, written to follow the book
   * string directly.
   */
  String items = ", 364 x8, 268 x1, 270 x1, 271 x1, 269 x1, 50 x16, 5 x32, 260 x4]";
  
  @Before
  public void start() throws Exception
  {
    this.server = new Server(new PrintStream(this.bytes, true, "UTF-8"));
    this.server.load(getClass().getClassLoader(), this.folder.getRoot());
  }
  
  String run(String... lines) throws Exception
  {
    this.bytes.reset();
    for (String line : lines) {
      this.server.handle(line);
    }
    return this.bytes.toString("UTF-8");
  }
  
  File configFile()
  {
    return new File(this.folder.getRoot(), "JoinBook/config.yml");
  }
  
  void edit(String path, Object value) throws Exception
  {
    YamlConfiguration edited = YamlConfiguration.loadConfiguration(configFile());
    edited.set(path, value);
    edited.save(configFile());
  }
  
  @Test
  public void enableWritesTheDefaultConfig()
  {
    YamlConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
    assertEquals("&6Rules", saved.getString("name"));
    assertEquals("pvp", saved.getString("kitname"));
    // getInt gives 0 for a missing or non-numeric value, so this also shows the id is stored as a
    // number.
    assertEquals(364, saved.getInt("kititem9"));
    assertEquals("&e!", saved.getString("joinmessageafterplayername"));
  }
  
  @Test
  public void setCommandsStoreTheirWords() throws Exception
  {
    String out = run("join Steve joinbook.setname joinbook.setauthor joinbook.setcontent", "Steve /setname Server Rules",
      "Steve /setauthor Notch", "Steve /setcontent Be nice", "Steve /setname", "Steve /setauthor", "Steve /setcontent");
    assertTrue(out.contains("The name is now : Server Rules "));
    assertTrue(out.contains("The author is now : Notch "));
    assertTrue(out.contains("The content is now : Be nice "));
    assertTrue(out.contains("You must specify a name"));
    assertTrue(out.contains("You must specify a author"));
    assertTrue(out.contains("You must specify the content"));
    YamlConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
    assertEquals("Server Rules ", saved.getString("name"));
    assertEquals("Notch ", saved.getString("author"));
    assertEquals("Be nice ", saved.getString("content"));
  }
  
  @Test
  public void joinbookShowsTheInfoWithPermission() throws Exception
  {
    assertTrue(run("join Steve joinbook.info", "Steve /joinbook").contains("§6joinbook.kitget"));
    assertFalse(run("join Alex", "Alex /joinbook").contains("joinbook.kitget"));
    assertTrue(run("console /joinbook").contains("[console] §6joinbook.kitget"));
  }
  
  @Test
  public void jbReloadUsesTheEditedConfigAtOnce() throws Exception
  {
    edit("kitname", "vip");
    // The kit is found by its new name within the same run, so the reload takes effect at once.
    String out = run("join Steve joinbook.reload joinbook.kitget", "Steve /jb reload", "Steve /kit vip");
    assertTrue(out.contains("JoinBook succesfully reloaded!"));
    assertTrue(out.contains("You got succesfully the kit §6vip"));
  }
  
  @Test
  public void kitReplacesTheInventoryWithTheNineStacks() throws Exception
  {
    String out = run("join Steve joinbook.get joinbook.kitget", "Steve /kit pvp");
    // Steve's book and join items are gone from the printed inventory, so the kit clears it before
    // adding its nine stacks.
    assertTrue(out.contains("[Steve] sound LEVEL_UP\n[Steve] §aYou got succesfully the kit §6pvp\n"
      + "Steve's inventory: [267 x1, 261 x1, 262 x32, 306 x1, 307 x1, 308 x1, 309 x1, 322 x2, 364 x16]\n"));
    assertTrue(run("Steve /kit").contains("Please specify a kitname!"));
    assertTrue(run("Steve /kit other").contains("This kit doesn't not exists"));
    assertTrue(run("join Alex", "Alex /kit pvp").endsWith("Alex's inventory: []\n"));
    // onCommand returned false, so the server echoes /kit; no inventory line follows, as the
    // console is not a player.
    assertEquals("[console] /kit\n", run("console /kit pvp"));
  }
  
  @Test
  public void joinGivesTheBookTheItemsAndTheMessage() throws Exception
  {
    String first = run("join Steve joinbook.get");
    // The plug-in replaced the join message, and its trailing §e! matches the saved &e! default.
    assertEquals("§eWelcome Steve§e!\nSteve's inventory: [" + this.book + this.items + "\n", first);
    // Rejoining prints identical output, so the second join leaves the inventory unchanged.
    assertEquals(first, run("join Steve joinbook.get"));
    run("join Steve joinbook.get joinbook.kitget", "Steve /kit pvp");
    assertTrue(run("join Steve joinbook.get").contains("364 x16"));
    // Without joinbook.get, Alex keeps the server's own join message and gets nothing, not even
    // the book.
    assertEquals("§eAlex joined the game\nAlex's inventory: []\n", run("join Alex"));
    edit("enable-items-on-join", false);
    // A new Server over the same folder enables the plug-in again, so it reads the edited file and
    // Bob gets only the book.
    start();
    assertTrue(run("join Bob joinbook.get").contains("Bob's inventory: [" + this.book + "]\n"));
  }
}
