// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.entity;

public class LivingEntity {
    /** The player who kills this entity, else null. */
    public Player killer;

    public Player getKiller() {
        return killer;
    }
}
