// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.block;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.types.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(Material type) {
        world.types.put(List.of(x, y, z), type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(BlockFace face, int distance) {
        return new Block(world, x + face.modX * distance, y, z + face.modZ * distance);
    }

    public BlockState getState() {
        // Only chests get a state subclass here; Bukkit also has ones for furnaces and signs.
        return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
    }
}
