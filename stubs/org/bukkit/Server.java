// Stand-in for the Minecraft server that loads a Bukkit plug-in, which no registry serves: only what
// FableCraft needs. It loads the plug-in named by the plugin.yml on the class path, with Vault beside
// it, fires its events and runs its commands; main() is a console that drives it, line by line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Everyone who has joined, all online: there is no quitting. */
    final Map<String, Player> players = new LinkedHashMap<>();
    /** Every line printed: the log and the messages. */
    public final List<String> output = new ArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Permission vault = new Permission();
    private final World world = new World("world");
    private final CommandSender console = this::print;
    private final JavaPlugin plugin;

    /** Starts the server: enables the plug-in, in a class loader of its own as from its jar. */
    public Server() throws ReflectiveOperationException, IOException {
        // Each new Server replaces the static one, which lets the tests start again; Bukkit's own
        // setServer throws once a server is already set.
        Bukkit.server = this;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { print("[" + record.getLevel() + "] " + record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        pluginManager.plugins.put("Vault", () -> new PluginDescriptionFile(Map.of("name", "Vault")));
        servicesManager.register(Permission.class, vault);

        URL yml = Server.class.getClassLoader().getResource("plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        String pkg = description.getMain().substring(0, description.getMain().lastIndexOf('.') + 1);
        ClassLoader loader = new URLClassLoader(new URL[] {new URL(yml, ".")}, Server.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pkg))
                    return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description);
        pluginManager.plugins.put(description.getName(), plugin);
        plugin.onEnable();
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** One console line; see the README. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (words[0].endsWith(":")) {
            dispatch(players.get(words[0].replace(":", "")), line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new Player(this, words[1]));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
            }
            case "op" -> player.op = true;
            case "perm" -> vault.playerAdd(player, words[2]);
            case "chat" -> {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
                // Listeners run on the calling thread here; Bukkit fires chat from real players
                // asynchronously, off the main thread.
                pluginManager.callEvent(event);
                print(String.format(event.getFormat(), words[1], line.trim().split(" +", 3)[2]));
            }
            case "place" -> {
                Block block = block(words);
                block.setType(Material.CHEST);
                if (cancelled(new BlockPlaceEvent(block, player)))
                    block.setType(Material.AIR);
            }
            case "break" -> {
                Block block = block(words);
                if (!cancelled(new BlockBreakEvent(block, player)))
                    block.setType(Material.AIR);
            }
            case "open" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
            case "killmob" -> {
                Monster monster = new Monster();
                monster.killer = player;
                pluginManager.callEvent(new EntityDeathEvent(monster));
            }
            case "kill" -> {
                Player victim = players.get(words[2]);
                victim.killer = player;
                pluginManager.callEvent(new PlayerDeathEvent(victim));
            }
            default -> dispatch(console, line.trim().replaceFirst("^/", ""));
        }
    }

    private Block block(String[] words) {
        return new Block(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    /** Fires a block event; true when a listener cancelled it. */
    private boolean cancelled(BlockEvent event) {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /** Runs a command line (without its slash) as the sender; an executor's false sends the usage. */
    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        // No permission declared in plugin.yml is checked before the executor runs, unlike Bukkit,
        // which refuses a sender that lacks it.
        if (command == null)
            sender.sendMessage("Unknown command: " + words[0]);
        else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(command.getUsage());
    }

    public void stop() {
        // This only disables the plug-in; unlike a Bukkit shutdown, the server keeps firing events
        // and running commands afterwards.
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            if (!line.isBlank())
                server.run(line);
        server.stop();
    }
}
