/*
 * Tags each chat message with an alignment label by comparing the player's two point totals from
 * MYSQL, then puts the label in front of the event's format string.
 */
package como89.FableCraft.Events;

import como89.FableCraft.Data.MYSQL;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent event) {
		String prefix = event.getFormat();
		String newPrefix = prefix;
		Player player = event.getPlayer();
		String playerName = player.getName();
	
		
		try {
			// Each branch reads both totals again. Equal totals give [Neutral], a higher total for
			// the true query gives [Good], and a higher total for the false query gives [Evil].
			if(MYSQL.getPoints(playerName, true) == MYSQL.getPoints(playerName, false)) 
				{
				
				newPrefix = " [Neutral] " + prefix;
				}
			else if (MYSQL.getPoints(playerName, true) > MYSQL.getPoints(playerName, false)) {
				newPrefix = " [Good] " + prefix;
			} else if (MYSQL.getPoints(playerName, true) < MYSQL.getPoints(playerName, false)) {
				newPrefix = " [Evil] " + prefix;
			}
				
		} catch (SQLException e) {
			
			e.printStackTrace();
		}		
			
		// If a query throws, newPrefix still holds the original format, so the message is sent
		// with no label.
		event.setFormat(newPrefix);
		
	}
}
