/*
 * Tests for the JoinBook plug-in. Each test gets a fresh Server that prints to a byte buffer and
 * keeps its data in a temporary folder. The test then feeds it typed lines through run and checks
 * the printed text or the saved config.yml. start runs before every test, so the plug-in is
 * enabled before any check, and run clears the buffer first, so each call returns only the output
 * of its own lines.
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
	 * This is how the inventory prints a written book: id 387, amount 1, then the book's title,
	 * author and pages.
	 */
	String book = "387 x1 title=\"Welcome\" author=\"Server\" pages=[Welcome to the server!]";
	
	@Before
	public void start() throws Exception
	{
		server = new Server(new PrintStream(bytes, true, "UTF-8"));
		// The data folder is named after the name in plugin.yml, which configFile takes to be
		// JoinBook.
		server.load(getClass().getClassLoader(), folder.getRoot());
	}
	
	String run(String... lines) throws Exception
	{
		bytes.reset();
		for(String line : lines)
		{
			server.handle(line);
		}
		return bytes.toString("UTF-8");
	}
	
	File configFile()
	{
		return new File(folder.getRoot(), "JoinBook/config.yml");
	}
	
	void assertSaved(String name, String author, String content)
	{
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
		assertEquals(name, saved.getString("name"));
		assertEquals(author, saved.getString("author"));
		assertEquals(content, saved.getString("content"));
	}
	
	@Test
	public void enableWritesTheDefaultConfig()
	{
		// This passes without any command, so enabling alone must write the file; a missing file
		// would load as empty and give null.
		assertSaved("Welcome", "Server", "Welcome to the server!");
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
		// Alex has no permission, so nothing changes, and the check below still finds Steve's
		// values.
		assertFalse(run("join Alex", "Alex /setname Other").contains("now"));
		assertSaved("Server Rules ", "Notch ", "Be nice ");
	}
	
	@Test
	public void joinbookShowsTheInfoWithPermission() throws Exception
	{
		assertTrue(run("join Steve joinbook.info", "Steve /joinbook").contains("§6Plugin by ExampleAuthor"));
		assertFalse(run("join Alex", "Alex /joinbook").contains("Plugin by"));
	}
	
	@Test
	public void jbreloadUsesTheEditedConfig() throws Exception
	{
		YamlConfiguration edited = YamlConfiguration.loadConfiguration(configFile());
		edited.set("name", "Edited");
		edited.save(configFile());
		assertTrue(run("join Steve joinbook.reload", "Steve /jbreload").contains("JoinBook succesfully reloaded!"));
		assertTrue(run("join Steve").contains("387 x1 title=\"Edited\""));
	}
	
	@Test
	public void joinGivesOneBook() throws Exception
	{
		// A second identical book would merge into the same slot as x2, so this checks that
		// rejoining keeps the amount at 1.
		assertTrue(run("join Steve").contains("Steve's inventory: [" + book + "]\n"));
		assertTrue(run("join Steve").contains("Steve's inventory: [" + book + "]\n"));
	}
}
