// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    public Chest(Block block) {
        super(block);
    }

    /** Held by a DoubleChest when another chest stands beside this one. */
    public Inventory getInventory() {
        for (BlockFace face : BlockFace.values())
            if (getBlock().getRelative(face, 1).getType() == Material.CHEST)
                return new Inventory(new DoubleChest());
        return new Inventory(this);
    }
}
