/*
 * Keeps each player's goodness and wickedness totals in one points table, and each player's
 * claimed chest positions in a table named after that player. Every statement goes through
 * requete, which binds its arguments in order, while the player table names are spliced into the
 * SQL text. An owner lookup probes the chest table of every player listed in points, so each such
 * player needs a table from addPlayer before any lookup runs. ajouterTablePoints must likewise run
 * before the points methods.
 */
package como89.FableCraft.Data;

import como89.FableCraft.FableCraft.Connexion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.bukkit.Location;

/**
 * Points (table points) and chests (a table a player) over one static connection: SQLite when the
 * constructor opens it, else MySQL with FableCraft.Connexion at first use.
 */
public class MYSQL 
{
	/**
	 * Whichever sets it first, the constructor or the first requete, fixes SQLite or MySQL for
	 * every later call.
	 */
	private static Connection connexion;
	
	public MYSQL(String path) throws SQLException, ClassNotFoundException
	{
		// Loads the SQLite JDBC driver class; a ClassNotFoundException here means the driver is
		// not on the class path.
		Class.forName("org.sqlite.JDBC");
		connexion = DriverManager.getConnection(path);
	}
	
	private static PreparedStatement requete(String sql, Object... valeurs) throws SQLException
	{
		if(connexion == null)
			connexion = DriverManager.getConnection("jdbc:mysql://" + Connexion.nomHote + ":" + Connexion.Port + "/" + Connexion.BaseName, Connexion.userName, Connexion.password);
		
		PreparedStatement statement = connexion.prepareStatement(sql);
		// JDBC parameters count from 1, so valeurs[0] fills the first ?.
		for(int i = 0; i < valeurs.length; i++)
			statement.setObject(i + 1, valeurs[i]);
		return statement;
	}
	
	private static void executer(String sql, Object... valeurs) throws SQLException
	{
		try(PreparedStatement statement = requete(sql, valeurs))
		{
			statement.executeUpdate();
		}
	}
	
	private static String tableCoffres(String player)
	{
		// A table name cannot be a bound parameter, so it is quoted instead; doubling backticks
		// keeps a name such as a`b inside one identifier, `chest_a``b`.
		return "`chest_" + player.replace("`", "``") + "`";
	}
	
	private static Object[] position(Location loc)
	{
		return new Object[] {loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()};
	}
	
	public static void ajouterTablePoints() throws SQLException
	{
		executer("CREATE TABLE IF NOT EXISTS points (player VARCHAR(64) PRIMARY KEY, bontee INT NOT NULL, mechancete INT NOT NULL)");
	}
	
	public static void insertPlayerPoint(String player) throws SQLException
	{
		// Inserting only when no row exists keeps a second call from breaking the primary key.
		if(getPoints(player, true) == -1)
			executer("INSERT INTO points (player, bontee, mechancete) VALUES (?, 0, 0)", player);
	}
	
	public static void addPlayer(String player) throws SQLException
	{
		executer("CREATE TABLE IF NOT EXISTS " + tableCoffres(player) + " (world VARCHAR(64) NOT NULL, x INT NOT NULL, y INT NOT NULL, z INT NOT NULL)");
	}
	
	/**
	 * Goodness when bontee, else wickedness; -1 when the player has no row.
	 */
	public static int getPoints(String player, boolean bontee) throws SQLException
	{
		try(PreparedStatement statement = requete("SELECT bontee, mechancete FROM points WHERE player = ?", player); ResultSet rs = statement.executeQuery())
		{
			return rs.next() ? rs.getInt(bontee ? 1 : 2) : -1;
		}
	}
	
	/**
	 * -1 leaves that total as it was.
	 */
	public static void savePoints(String player, int bontee, int mechancete) throws SQLException
	{
		// With -1 as the skip value, a total can never be saved as -1; savePoints(p, 3, -1)
		// updates bontee only.
		if(bontee != -1)
			executer("UPDATE points SET bontee = ? WHERE player = ?", bontee, player);
		if(mechancete != -1)
			executer("UPDATE points SET mechancete = ? WHERE player = ?", mechancete, player);
	}
	
	public static boolean readDataChest(String player, Location loc) throws SQLException
	{
		try(PreparedStatement statement = requete("SELECT 1 FROM " + tableCoffres(player) + " WHERE world = ? AND x = ? AND y = ? AND z = ?", position(loc)); ResultSet rs = statement.executeQuery())
		{
			return rs.next();
		}
	}
	
	public static void writeDataChest(String player, Location loc) throws SQLException
	{
		executer("INSERT INTO " + tableCoffres(player) + " (world, x, y, z) VALUES (?, ?, ?, ?)", position(loc));
	}
	
	/**
	 * The player of the points table whose chest loc is, else null.
	 */
	private static String proprietaire(Location loc) throws SQLException
	{
		ArrayList<String> players = new ArrayList<String>();
		// All names are read and this result set is closed before any probing, so only one result
		// set is open at a time.
		try(PreparedStatement statement = requete("SELECT player FROM points"); ResultSet rs = statement.executeQuery())
		{
			while(rs.next())
				players.add(rs.getString(1));
		}
		for(String player : players)
			if(readDataChest(player, loc))
				return player;
		return null;
	}
	
	public static boolean rechercherPosession(Location loc, String player) throws SQLException
	{
		return proprietaire(loc) != null;
	}
	
	/**
	 * Removes loc from its owner; true only when that owner is not player.
	 */
	public static boolean removeDataChest(String player, Location loc) throws SQLException
	{
		String proprietaire = proprietaire(loc);
		if(proprietaire == null)
			return false;
		
		executer("DELETE FROM " + tableCoffres(proprietaire) + " WHERE world = ? AND x = ? AND y = ? AND z = ?", position(loc));
		// For example, if Steve owns loc, Alex removing it deletes the row and returns true, while
		// Steve removing it deletes the row and returns false.
		return !proprietaire.equals(player);
	}
	
	public static void closeDataBase() throws SQLException
	{
		connexion.close();
	}
}
