/*
 * Static helpers that connect the listeners to the Files and MYSQL stores. The chest helpers pass
 * a chest location and a player name on for placing, opening, removing and claiming. The point
 * helpers read goodness and wickedness totals, increase them and save them back. Adjacent chests
 * are checked against stored records. Each SQLException is caught and printed, and the per-chest
 * helpers also show the player a red error message.
 */
package como89.FableCraft.Manager;

import como89.FableCraft.Data.Files;
import como89.FableCraft.Data.MYSQL;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;

/**
 * 
 * Cette classe est le gérant principal du plugin.
 * 
 *
 */
public class Manager {

	/**
	 * 
	 * Cette methode va ensuite appelé les différentes méthodes d'écritures
	 * dans le fichier approprié.
	 * 
	 * @param loc
	 *            - Location à enregistrer.
	 * @param player
	 *            - Nom du joueur ciblé.
	 * 
	 */

	public static void PoserCoffre(Location loc, String player, Player p) {

		try {
			// Passes true, the same flag detruireCoffre uses; OuvrirCoffre passes false.
			Files.ManagerFichier(player, loc, true, p);
			System.out.println("Test");
		} catch (SQLException e) {
			afficherMessage(
					"Une erreur est survenu au plugin, veuillez regarder vos logs, merci!",
					p);
			e.printStackTrace();
		}
	}

	public static void OuvrirCoffre(Location loc, String player, Player p) {

		try {
			Files.ManagerFichier(player, loc, false, p);
		} catch (SQLException e) {
			afficherMessage(
					"Une erreur est survenu au plugin, veuillez regarder vos logs, merci!",
					p);
			e.printStackTrace();
		}
	}

	public static void detruireCoffre(Location loc, Player p,
			String player) {

		try {
			// Unlike the other two calls, no Player is handed to Files here.
			Files.ManagerFichier(player, loc, true, null);
		} catch (SQLException e) {
			afficherMessage(
					"Une erreur est survenu au plugin, veuillez regarder vos logs, merci!",
					p);
			e.printStackTrace();
		}
	}

	public static void possessionCoffre(Location loc, Player p,
			String player) {

		try {
			// The claim is written only when rechercherPosession returns false; otherwise the
			// player is told the chest already has an owner.
			if (!MYSQL.rechercherPosession(loc, player)) {
				MYSQL.writeDataChest(player, loc);
				afficherMessage(ChatColor.GREEN
						+ "Ce coffre vous appartient maintenant!", p);
			} else
				afficherMessage("Ce coffre a déjà un propriétaire.", p);
		} catch (SQLException e) {
			afficherMessage(
					"Une erreur est survenu au plugin, veuillez regarder vos logs, merci!",
					p);
			e.printStackTrace();
		}

	}

	public static void ajouterPointsBontee(String player, int point)
			throws SQLException {
		int pointTotal = 0;
		// A -1 from getPoints means nothing is saved. Example: a stored total of 4 plus 1 saves 5,
		// with -1 passed in the wickedness slot.
		if ((pointTotal = MYSQL.getPoints(player, true)) != -1) {
			pointTotal += point;
			MYSQL.savePoints(player, pointTotal, -1);
		}
	}

	public static void ajouterPointsMechancete(String player, int point)
			throws SQLException {

		int pointTotal = 0;

		// Mirrors ajouterPointsBontee, using the false total and putting the new value in the last
		// slot of savePoints.
		if ((pointTotal = MYSQL.getPoints(player, false)) != -1) {
			pointTotal += point;
			MYSQL.savePoints(player, -1, pointTotal);

		}

	}

	/**
	 * Returns false only for a double chest with no adjacent chest recorded for the player. A
	 * single chest always returns true. If the lookup throws, the double-chest test alone decides.
	 */
	public static boolean verificationDoubleChest(String player, Chest chest,
			Block block) {
		InventoryHolder ih = chest.getInventory().getHolder();
		try {
			if (checkPosition(block, player)) {
				if (ih instanceof DoubleChest) {
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (!(ih instanceof DoubleChest)) {
			return true;
		} else
			return false;
	}

	public static void poserCoffre(Block block, Player p) {
		// Checks every player the server knows and records the chest under the first name that has
		// a recorded chest next to the block. The break stops after that match, and if no name
		// matches nothing is stored.
		for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
			try {
				if (!checkPosition(block, player.getName()))

					continue;

				PoserCoffre(block.getLocation(), player.getName(), p);
				break;

			} catch (SQLException e) {

				e.printStackTrace();

			}
		}

	}

	/**
	 * Checks the four horizontal neighbours, east, north, south and west, in that order. Returns
	 * true at the first one that is a chest and that readDataChest reports for the player.
	 */
	private static boolean checkPosition(Block block, String player)
			throws SQLException {

		Block block1 = block.getRelative(BlockFace.EAST, 1);
		Block block2 = block.getRelative(BlockFace.NORTH, 1);
		Block block3 = block.getRelative(BlockFace.SOUTH, 1);
		Block block4 = block.getRelative(BlockFace.WEST, 1);

		if (block1.getType() == Material.CHEST)
			if (MYSQL.readDataChest(player, block1.getLocation()))
				return true;

		if (block2.getType() == Material.CHEST)
			if (MYSQL.readDataChest(player, block2.getLocation()))
				return true;

		if (block3.getType() == Material.CHEST)
			if (MYSQL.readDataChest(player, block3.getLocation()))
				return true;

		if (block4.getType() == Material.CHEST)
			if (MYSQL.readDataChest(player, block4.getLocation()))
				return true;
		return false;
	}

	public static void afficherMessage(String message, Player player) {
		// Every message gets a red prefix, so callers that want another color put it at the start
		// of the message.
		player.sendMessage(ChatColor.RED + message);
	}

}
