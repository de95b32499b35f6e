/*
 * Handles chest right-clicks and player deaths. A right-click on a chest claims it when the
 * player's flag in Data is set. Otherwise the click goes to Manager's chest-open handling. A
 * player who kills another player gains one wickedness point.
 */
package como89.FableCraft.Events;

import como89.FableCraft.Data.Data;
import como89.FableCraft.Manager.Manager;

import java.sql.SQLException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * 
 * Evenement du joueur.
 *
 */
public class PlayerEvent implements Listener {

	/**
	 * 
	 * Evenement lors de l'ouverture d'un coffre!
	 * 
	 * @param event
	 *            - évenement de l'ouverture d'un coffre.
	 * 
	 */

	@EventHandler
	public void onOpenChest(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		Player player = event.getPlayer();
		String playerName = player.getName();

		// Clicks that hit no block give null here and are ignored.
		if (block != null) {
			Location loc = block.getLocation();
			if (block.getType().equals(Material.CHEST)
					&& event.getAction() == Action.RIGHT_CLICK_BLOCK
					&& Data.getCommandAdChest(playerName)) {
				// The flag is cleared before the claim, so it covers a single chest, and the next
				// right-click takes the open path.
				Data.setCommandAdChest(playerName, false);
				Manager.possessionCoffre(loc, player, playerName);
			} else if (block.getType().equals(Material.CHEST)
					&& event.getAction() == Action.RIGHT_CLICK_BLOCK) {

				Manager.OuvrirCoffre(loc, playerName, player);
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		Player killer = player.getKiller();

		// instanceof is false for null, so deaths without a player killer award nothing.
		if (killer instanceof Player) {

			Manager.afficherMessage(
					"You kill another player, you earn one point of wickedness.",
					killer);
			try {
				Manager.ajouterPointsMechancete(killer.getName(), 1);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
