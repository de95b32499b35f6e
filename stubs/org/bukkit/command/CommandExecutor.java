// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
