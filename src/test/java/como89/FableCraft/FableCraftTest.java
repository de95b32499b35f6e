/*
 * Each test starts a fresh Server, which enables the plug-in at once, feeds it console lines, then
 * checks the printed output and the totals read straight from the database. cleanFolder empties
 * plugins before every test, so each test begins as a first start. config must run before start,
 * since the plug-in reads its config while enabling. After stop the same server still takes lines,
 * and the first test uses that to show that a disabled plug-in stores nothing.
 */
package como89.FableCraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives FableCraft as the console does, through the stand-in server, in target/plugins. */
class FableCraftTest
{
	private Server server;
	/**
	 * user and password stay null for SQLite; mysqlMode sets all three for MariaDB.
	 */
	private String url = "jdbc:sqlite:plugins/FableCraft/Data/data.db", user, password;

	@BeforeEach
	void cleanFolder() throws Exception
	{
		// Files.walk lists a folder before its contents, so reverse order deletes
		// plugins/FableCraft/Data/data.db before plugins/FableCraft/Data, and each folder is empty
		// when its turn comes.
		if(new File("plugins").exists())
			try(Stream<Path> files = Files.walk(Path.of("plugins")))
			{
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
	}

	private void start(String... lines) throws Exception
	{
		server = new Server();
		run(lines);
	}

	private void run(String... lines)
	{
		// Clearing first means said and output.get(0) see only this batch, not the enabling log or
		// earlier lines.
		server.output.clear();
		for(String line : lines)
			server.run(line);
	}

	/** Writes the bundled config.yml with some keys changed, e.g. "Seuil: true". */
	private void config(String... changes) throws Exception
	{
		String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		for(String change : changes)
			text = text.replaceFirst("(?m)^" + change.split(":")[0] + ": .*", change);
		Files.createDirectories(Path.of("plugins/FableCraft"));
		Files.writeString(Path.of("plugins/FableCraft/config.yml"), text);
	}

	private boolean said(String text)
	{
		return server.output.stream().anyMatch(line -> line.contains(text));
	}

	/** The player's goodness and wickedness, as stored. */
	private String points(String player) throws Exception
	{
		try(Connection connection = DriverManager.getConnection(url, user, password);
			ResultSet rs = connection.createStatement().executeQuery("SELECT bontee, mechancete FROM points WHERE player = '" + player + "'"))
		{
			return rs.next() ? rs.getInt(1) + " " + rs.getInt(2) : "none";
		}
	}

	@Test
	void firstStartWritesConfigAndDatabaseALaterStartReadsConfig() throws Exception
	{
		start("join Steve", "killmob Steve");
		assertTrue(new File("plugins/FableCraft/config.yml").exists());
		// One kill under the default config adds no goodness.
		assertEquals("0 0", points("Steve"));
		server.stop();
		run("join Alex");
		assertEquals("none", points("Alex"));

		// The database survives the stop, since cleanFolder only runs before a test, so this start
		// finds Steve's existing row and one kill now adds a point.
		config("NbMobSansSeuil: 1");
		start("join Steve", "killmob Steve");
		assertEquals("1 0", points("Steve"));
	}

	@Test
	void pointsAndChestsStayAfterARestart() throws Exception
	{
		start("join Steve", "Steve: /fc own", "place Steve 0 64 0", "open Steve 0 64 0", "fcs addPointBontee Steve");
		server.stop();
		// Each Server has a new, empty world, so the chest block must be placed again at the
		// stored position.
		start("join Steve", "join Alex", "place Steve 0 64 0", "open Steve 0 64 0", "open Alex 0 64 0");
		assertEquals("1 0", points("Steve"));
		assertEquals("0 1", points("Alex"));
	}

	@Test
	void claimChest() throws Exception
	{
		start("join Steve", "join Alex", "place Steve 0 64 0", "Steve: /fc own", "open Steve 0 64 0");
		assertTrue(said("Ce coffre vous appartient maintenant!"));
		// A second claim is refused and, as the check below shows, costs Alex nothing.
		run("Alex: /fc own", "open Alex 0 64 0");
		assertTrue(said("Ce coffre a déjà un propriétaire."));
		assertEquals("0 0", points("Alex"));
		run("Alex: /fc mine");
		assertTrue(said("[to Alex] /fc own"));
	}

	@Test
	void claimNeedsPermissionWhenSet() throws Exception
	{
		config("Permission: true");
		start("join Steve", "join Alex", "join Notch", "Steve: /fc own");
		assertTrue(said("You do not have permission"));
		// Alex qualifies through a Vault node and Notch as an operator, so both are prompted.
		run("perm Alex fc.chest.own", "op Notch", "Alex: /fc own", "Notch: /fc own");
		assertEquals(2, server.output.stream().filter(line -> line.contains("Now select the chest")).count());
	}

	@Test
	void openingAChestNotOnesOwnCostsAPoint() throws Exception
	{
		start("join Steve", "join Alex", "Steve: /fc own", "place Steve 0 64 0", "open Steve 0 64 0", "open Steve 0 64 0", "open Alex 0 64 0");
		assertTrue(said("[to Alex] §cYou open a chest to someone else"));
		assertEquals("0 0", points("Steve"));
		assertEquals("0 1", points("Alex"));
	}

	@Test
	void chestPlacedBesideOnesOwnIsOnesOwnBesideAnothersIsRefused() throws Exception
	{
		// 1 64 0 lies east of Steve's chest, so it becomes his; 0 64 1 lies south of it, so Alex's
		// placement is refused and opening that air costs nothing, leaving one point from Alex
		// opening 1 64 0.
		start("join Steve", "join Alex", "Steve: /fc own", "place Steve 0 64 0", "open Steve 0 64 0",
				"place Steve 1 64 0", "open Steve 1 64 0", "place Alex 0 64 1", "open Alex 0 64 1", "open Alex 1 64 0");
		assertEquals("0 0", points("Steve"));
		assertEquals("0 1", points("Alex"));
	}

	@Test
	void breakingAnothersChestCostsAPoint() throws Exception
	{
		start("join Steve", "join Alex", "Steve: /fc own", "place Steve 0 64 0", "open Steve 0 64 0",
				"Steve: /fc own", "place Steve 5 64 0", "open Steve 5 64 0", "break Alex 0 64 0", "break Steve 5 64 0");
		assertTrue(said("[to Alex] §cYou destroyed a chest that does not belong to you"));
		assertEquals("0 0", points("Steve"));
		assertEquals("0 1", points("Alex"));
		// Once broken, the position is free, so Alex can claim a new chest placed there.
		run("place Steve 0 64 0", "Alex: /fc own", "open Alex 0 64 0");
		assertTrue(said("Ce coffre vous appartient maintenant!"));
	}

	@Test
	void monsterKillsEarnGoodness() throws Exception
	{
		start("join Steve");
		// Under the default config, 19 kills give exactly one goodness point.
		for(int i = 0; i < 19; i++)
			run("killmob Steve");
		assertEquals("1 0", points("Steve"));
		server.stop();

		// Four kills with NbMobAvecSeuil 2 give two rewards of 2 points each, hence 4 0.
		config("Seuil: true", "NbMobAvecSeuil: 2");
		start("join Steve");
		for(int i = 0; i < 4; i++)
			run("killmob Steve");
		assertTrue(said("You just won 2 point (s) of goodness killing 2 monster."));
		assertEquals("4 0", points("Steve"));
	}

	@Test
	void killingAPlayerCostsAPoint() throws Exception
	{
		// No player is named lava, so Alex's death has no killer and costs nothing.
		start("join Steve", "join Alex", "kill Alex Steve", "kill lava Alex");
		assertTrue(said("[to Alex] §cYou kill another player"));
		assertEquals("0 1", points("Alex"));
		assertEquals("0 0", points("Steve"));
	}

	@Test
	void chatTagFollowsThePoints() throws Exception
	{
		start("join Steve", "join Alex", "chat Steve hi", "fcs addPointBontee Steve", "chat Steve hi",
				"fcs addPointMechant Alex", "chat Alex hi");
		// This relies on the joins printing nothing, so the first chat line is output.get(0).
		assertEquals(" [Neutral] <Steve> hi", server.output.get(0));
		assertTrue(said(" [Good] <Steve> hi"));
		assertTrue(said(" [Evil] <Alex> hi"));
	}

	@Test
	void consoleGivesPoints() throws Exception
	{
		start("join Steve", "fcs addPointBontee Steve", "fcs addPointMechant Steve");
		assertTrue(said("[to Steve] §aYou have received from the server 1 point of goodness"));
		assertEquals("1 1", points("Steve"));
		// A player may not run fcs; an unknown player and an unknown subcommand each get the usage
		// line, hence the count of 2, and neither changes the totals.
		run("Steve: /fcs addPointBontee Steve", "fcs addPointBontee Alex", "fcs addPoint Steve");
		assertTrue(said("[to Steve] §cCommande refusée pour les joueurs"));
		assertEquals(2, server.output.stream().filter(line -> line.equals("/fcs <addPointBontee|addPointMechant> <player>")).count());
		assertEquals("1 1", points("Steve"));
	}

	/** Needs the MariaDB database and user that .ci/run creates. */
	@Test
	void mysqlMode() throws Exception
	{
		url = "jdbc:mysql://localhost:3306/fablecraft";
		user = password = "fablecraft";
		try(Connection connection = DriverManager.getConnection(url, user, password))
		{
			// cleanFolder only clears files, so the MariaDB tables are dropped here for a clean
			// start.
			connection.createStatement().execute("DROP TABLE IF EXISTS points, chest_Steve, chest_Alex");
		}
		config("Mysql: true");
		start("join Steve", "Steve: /fc own", "place Steve 0 64 0", "open Steve 0 64 0", "fcs addPointBontee Steve");
		server.stop();
		start("join Steve", "join Alex", "place Steve 0 64 0", "open Alex 0 64 0");
		assertEquals("1 0", points("Steve"));
		assertEquals("0 1", points("Alex"));
	}
}
