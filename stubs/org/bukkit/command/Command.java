// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.command;

public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
