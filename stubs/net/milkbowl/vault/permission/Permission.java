// Stand-in for Vault's permission API, which no registry serves: only what FableCraft calls.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.entity.Player;

/** Permission nodes granted to players by name. */
public class Permission {
    private final Map<String, Set<String>> nodes = new HashMap<>();

    public boolean playerAdd(Player player, String node) {
        return nodes.computeIfAbsent(player.getName(), name -> new HashSet<>()).add(node);
    }

    public boolean has(Player player, String node) {
        return nodes.getOrDefault(player.getName(), Set.of()).contains(node);
    }
}
