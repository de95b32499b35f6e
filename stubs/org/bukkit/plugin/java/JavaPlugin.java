// Stand-in for the Bukkit server API (no registry serves it): what FableCraft calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Holds a plug-in's server, description, commands and lazy config; init must run before any
 * getter.
 */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    /** Called by the server when it loads the plug-in, before onEnable. */
    public void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        // Without a commands section this call fails, unlike Bukkit, which loads plug-ins that
        // declare no commands.
        description.getCommands().forEach((name, command) ->
                commands.put(name, new PluginCommand((String) command.get("usage"))));
    }

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    private File configFile() {
        return new File("plugins/" + description.getName() + "/config.yml");
    }

    /** Copies the config.yml bundled with the plug-in to plugins/<name>/config.yml, unless it is there. */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists())
            return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null)
            config = new FileConfiguration(configFile());
        return config;
    }
}
