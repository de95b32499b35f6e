// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
