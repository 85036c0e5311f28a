/*
 * Stand-in for a Minecraft server (none is served, and none is rebuilt here): it loads the plug-in
 * from plugin.yml on the class path, enables it, and reads console lines from standard input:
 *   join NAME, quit NAME, op NAME, and NAME /command args...
 */
package host;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Location spawn = new Location(new World("world"), 0.5, 64, 0.5, 0, 0);

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer();
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.handle(line);
        }
    }

    /** Becomes Bukkit's server, declares the commands of plugin.yml and enables its main class. */
    public void start() throws Exception {
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Bukkit.setServer(this);
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        String plugin = description.get("name") + " v" + description.get("version");
        System.out.println("Enabling " + plugin);
        try {
            // Here the plug-in is only built with its no-argument constructor and enabled, whereas
            // a Bukkit server loads it through its own class loader and calls onLoad before
            // onEnable.
            Class<?> main = Class.forName((String) description.get("main"));
            ((JavaPlugin) main.getDeclaredConstructor().newInstance()).onEnable();
        } catch (Throwable e) {
            System.out.println("Error occurred while enabling " + plugin + " (Is it up to date?)");
            e.printStackTrace(System.out);
        }
    }

    /** Answers one console line. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length >= 2 && words[1].startsWith("/")) {
            dispatch(words);
        } else if (words.length == 2 && words[0].equals("join")) {
            join(words[1]);
        } else if (words.length == 2 && words[0].equals("quit")) {
            quit(words[1]);
        } else if (words.length == 2 && words[0].equals("op")) {
            operators.add(words[1]);
            if (players.containsKey(words[1])) {
                players.get(words[1]).setOp(true);
            }
            System.out.println("Made " + words[1] + " a server operator");
        } else {
            System.out.println("Unknown console command: " + line);
        }
    }

    private void join(String name) {
        // Each join starts at the fixed spawn, whereas a Bukkit server puts a returning player
        // back where they left.
        Player player = new Player(name, spawn);
        player.setOp(operators.contains(name));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        System.out.println(name + " joined the game; display name " + player.getDisplayName()
                + ", list name " + player.getPlayerListName());
    }

    private void quit(String name) {
        Player player = online(name);
        if (player != null) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(name);
            System.out.println(name + " left the game");
        }
    }

    private void dispatch(String[] words) {
        Player player = online(words[0]);
        if (player == null) {
            return;
        }
        String label = words[1].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null || command.getExecutor() == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // The result is dropped and no plugin.yml permission is tested, whereas Bukkit tests a
        // command's declared permission first and sends its usage text when onCommand returns
        // false.
        command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length));
    }

    private Player online(String name) {
        Player player = players.get(name);
        if (player == null) {
            System.out.println("No player " + name + " is online");
        }
        return player;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
