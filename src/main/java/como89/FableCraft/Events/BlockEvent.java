package como89.FableCraft.Events;

import como89.FableCraft.Manager.Manager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockEvent implements Listener {

	@EventHandler
	public void onPlaceChest(BlockPlaceEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();

		// A double chest formed against a chest that is not the player's is refused; otherwise the
		// new half goes to the owner of the chest beside it.
		if (block.getType() == Material.CHEST) {
			if (Manager.verificationDoubleChest(player.getName(), (Chest) block.getState(), block))
				Manager.poserCoffre(block, player);
			else
				event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBreakChest(BlockBreakEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();

		if (block.getType() == Material.CHEST)
			Manager.detruireCoffre(block.getLocation(), player, player.getName());
	}
}
