/*
 * Console-only command "fcs <addPointBontee|addPointMechant> <player>" that adds one goodness or
 * one wickedness point to an online player through Manager, then messages that player. Player
 * senders are refused with a French message and true. A wrong argument count, an offline target,
 * an unknown subcommand or an SQLException all return false.
 */
package como89.FableCraft;

import como89.FableCraft.Manager.Manager;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandServer implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String labelCommand, String[] args) 
	{
		if(sender instanceof Player == true)
		{
			Player player = (Player)sender;
			
			player.sendMessage(ChatColor.RED + "Commande refusée pour les joueurs");
			return true;
		}
			
		if(labelCommand.equals("fcs") && args.length == 2)
		{
			Player player = null;
			// The target must be online under its exact name, because the confirmation is sent to
			// a Player object, even though Manager receives only the name.
			if((player = Bukkit.getPlayerExact(args[1])) != null)
			{
				if(args[0].equalsIgnoreCase("addPointBontee"))
				{
					try 
					{
						Manager.ajouterPointsBontee(args[1], 1);
					}
					catch (SQLException e) 
					{
						e.printStackTrace();
						// On a database failure the player gets no message and Bukkit shows the
						// usage text.
						return false;
					}
					
					// Sent only after ajouterPointsBontee returned without throwing.
					player.sendMessage(ChatColor.GREEN + "You have received from the server 1 point of goodness");
					return true;
				}
				else if(args[0].equalsIgnoreCase("addPointMechant"))
				{	
					try 
					{
						Manager.ajouterPointsMechancete(args[1], 1);
					}
					catch (SQLException e) 
					{
						e.printStackTrace();
						return false;
					}
					
					player.sendMessage(ChatColor.RED + "You have received from the server one point wickedness");
					return true;
				}
			}
		}
		return false;		
	}
}
