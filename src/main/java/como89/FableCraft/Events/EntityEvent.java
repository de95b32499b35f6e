/*
 * Counts each player's monster kills in Data. When a kill threshold from FableCraft is reached, it
 * resets the counter and awards goodness points through Manager. With FableCraft.Seuil set, each
 * reached threshold also raises a per-player level in Data, and the award equals that level, so
 * rewards grow over time. Otherwise each threshold gives one point.
 */
package como89.FableCraft.Events;

import como89.FableCraft.Data.Data;
import como89.FableCraft.FableCraft;
import como89.FableCraft.Manager.Manager;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityEvent implements Listener {

	@EventHandler
	public void onkillEntity(EntityDeathEvent event) {
		LivingEntity entity = event.getEntity();
		Player player = entity.getKiller();

		// Only Monster deaths caused by a player count; getKiller returns null when no player made
		// the kill.
		if (entity instanceof Monster && player != null) {
			if (FableCraft.Seuil) {
				Data.setnbMobTue(player.getName(),
						Data.getnbMobTue(player.getName()) + 1);
				// Example: with nbMobAvecSeuil at 10 and a level of 2, the tenth kill resets the
				// counter to 0, raises the level to 3 and awards 3 points.
				if (Data.getnbMobTue(player.getName()) >= FableCraft.nbMobAvecSeuil) {
					Data.setnbMobTue(player.getName(), 0);
					Data.setNbSeuil(player.getName(),
							Data.getNbseuil(player.getName()) + 1);
					player.sendMessage(ChatColor.GREEN
							+ "You just won "
							+ Data.getNbseuil(player.getName())
							+ " point (s) of goodness killing "
							+ FableCraft.nbMobAvecSeuil + " monster.");
					try {
						// The level is read after it was raised, so the awarded points match the
						// number in the message.
						Manager.ajouterPointsBontee(player.getName(),
								Data.getNbseuil(player.getName()));
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			} else {
				Data.setnbMobTue(player.getName(),
						Data.getnbMobTue(player.getName()) + 1);
				if (Data.getnbMobTue(player.getName()) >= FableCraft.nbMobSansSeuil) {
					Data.setnbMobTue(player.getName(), 0);
					player.sendMessage(ChatColor.GREEN
							+ "You just won one point of goodness killing "
							+ FableCraft.nbMobSansSeuil + " monster.");
					try {
						Manager.ajouterPointsBontee(player.getName(), 1);
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}

			}

		}

	}

}
