// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.entity;

public class Monster extends LivingEntity {}
