/*
 * Routes chest actions to the chest table through MYSQL and hands out wickedness points. With
 * ecriture false it checks the chest, and a false read costs the player a point. With ecriture
 * true and no Player it deletes the record, and a successful delete costs a point. With ecriture
 * true and a Player it stores the chest under that name.
 */
package como89.FableCraft.Data;

import como89.FableCraft.Manager.Manager;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Files 
{
	public static void ManagerFichier(String player, Location loc, boolean ecriture,Player p) throws SQLException 
	{
		if(!ecriture)
		{
			if(!LectureSql( loc, player))
			{
				Manager.afficherMessage("You open a chest to someone else, you earn one point of wickedness.", p);
				Manager.ajouterPointsMechancete(player, 1);	
			}
		}
		else
		{
			// ecriture is always true in this branch, so only p decides: null selects the removal
			// path and a Player selects the write path.
			if(ecriture && p == null)
			{
				if(enleverDonnee(player, loc))
				{
					// The Player is looked up by exact name. If that player is offline,
					// getPlayerExact returns null and that null is passed on.
					p = Bukkit.getPlayerExact(player);
					Manager.afficherMessage("You destroyed a chest that does not belong to you, you earn a point of wickedness.", p);
					Manager.ajouterPointsMechancete(player, 1);	
				}							
			}
			else
				EcritureSql(loc, player);
		}
	}
	
	private static boolean LectureSql(Location loc, String player) throws SQLException {

		// A false result is what triggers the wickedness point in ManagerFichier.
		if(MYSQL.readDataChest(player,loc))
			return true;
		
		return false;
	}
	
	private static void EcritureSql(Location loc,String player) throws SQLException
	{
		MYSQL.writeDataChest(player , loc);
	}
	
	
	private static boolean enleverDonnee(String playerName, Location locChest)
	{
		try 
		{
			if(!MYSQL.removeDataChest(playerName , locChest))
				return false;

			return true;
		}
		catch (SQLException e) 
		{
			// SQLException is printed and swallowed, so a failed delete yields false and awards no
			// point.
			e.printStackTrace();
		}
		
		return false;
	
	}
}
