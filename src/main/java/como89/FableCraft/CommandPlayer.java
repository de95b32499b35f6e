/*
 * Handles the player command "fc own". When permissions are on, the sender needs the Vault "own"
 * node or op status, and otherwise everyone may use it. It sets the sender's chest-selection flag
 * in Data and asks them to pick a chest.
 */
package como89.FableCraft;

import como89.FableCraft.Data.Data;
import como89.FableCraft.Manager.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandPlayer implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String labelCommand, String[] args) 
	{
		// Console senders skip every branch and get false.
		if(sender instanceof Player == true)
		{
			boolean permission = false;
			Player player = (Player)sender;
			String playerName = player.getName();
			
			// Any other label or argument count falls through to false, which Bukkit treats as a
			// usage error.
			if(labelCommand.equals("fc") && args.length == 1)
			{
				if(FableCraft.usePermission)
				{
					if(Permission.havePerm(player, "own") || player.isOp())
						permission = true;
				}
				else
					permission = true;
				
				if(!permission)
				{
					player.sendMessage(ChatColor.RED + "You do not have permission to do this command.");
					// Returning true after the denial stops Bukkit from also printing the usage
					// text.
					return true;
				}
				
				if(args[0].equalsIgnoreCase("own"))
				{
					// set works at the player's index in Data, so the player must already be
					// registered there with a CommandAdChest entry, otherwise the index is -1 and
					// ArrayList.set throws.
					Data.setCommandAdChest(playerName,true);
					player.sendMessage(ChatColor.GREEN + "Now select the chest you want it to be to you.");
					return true;
				}
			}
		}
		return false;		
	}
}
