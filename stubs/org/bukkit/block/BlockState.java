// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
