// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    public static OfflinePlayer[] getOfflinePlayers() {
        return server.players.values().toArray(new OfflinePlayer[0]);
    }
}
