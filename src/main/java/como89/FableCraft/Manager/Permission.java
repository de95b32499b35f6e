/*
 * Checks a player's permission node under the "fc.chest." prefix through the FableCraft.perm
 * handler; for example, "open" is checked as fc.chest.open.
 */
package como89.FableCraft.Manager;

import como89.FableCraft.FableCraft;

import org.bukkit.entity.Player;

public class Permission {

	public static boolean havePerm(Player player, String perm) {
		if (FableCraft.perm.has(player, "fc.chest." + perm))
			return true;
		else
			return false;
	}

}
