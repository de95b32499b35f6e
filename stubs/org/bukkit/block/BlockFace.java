// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.block;

public enum BlockFace {
    EAST(1, 0), NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0);

    final int modX, modZ;

    BlockFace(int modX, int modZ) {
        this.modX = modX;
        this.modZ = modZ;
    }
}
