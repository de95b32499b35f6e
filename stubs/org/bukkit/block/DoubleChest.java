// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {}
