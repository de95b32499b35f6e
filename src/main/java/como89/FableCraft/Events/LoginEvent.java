/*
 * On a player's first join, creates their records in Data and MYSQL; returning players are left
 * alone.
 */
package como89.FableCraft.Events;

import como89.FableCraft.Data.Data;
import como89.FableCraft.Data.MYSQL;

import java.sql.SQLException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginEvent implements Listener {

	@EventHandler
	public void onJoinPlayer(PlayerJoinEvent event) {
		String player = event.getPlayer().getName();

		if (!Data.PlayerExist(player)) {
			// Each MYSQL call has its own try block, so a failed insert does not stop the later
			// setup steps. The chest-claim flag starts false, so chest clicks open chests rather
			// than claim them.
			Data.AddPlayer(player);
			try {
				MYSQL.insertPlayerPoint(player);
			} catch (SQLException e1) {

				e1.printStackTrace();
			}
			Data.addCommandAdChest(player, false);
			try {
				MYSQL.addPlayer(player);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Data.addnbMobTue(player);
			Data.addnbSeuil(player);
		}
	}
}
