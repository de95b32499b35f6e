// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One world; a block not in types (keyed by x, y, z) is air. */
public class World {
    public final Map<List<Integer>, Material> types = new HashMap<>();
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
