// Stand-in for the Bukkit Server and for the server program that loads the plug-in: no Bukkit
// server is served here. It enables the main class that plugin.yml names, with the commands that
// plugin.yml declares, takes one console line an action (see README) and prints what the people on
// the server would see.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }
    };

    /** Starts in folder: the plug-in's data folder is plugins/NAME under it. */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
            commands.put((String) name, new PluginCommand((String) name));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        pluginManager.enablePlugin(plugin);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("."), System.out);
        Scanner in = new Scanner(System.in);
        while (server.handle(in.hasNextLine() ? in.nextLine() : "stop"))
            ;
    }

    /** Carries out one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "stop" -> {
                    pluginManager.disablePlugin(plugin);
                    return false;
                }
                case "join" -> {
                    players.add(new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(getWorld("world"), 0, 64, 0, 0, 0)));
                    print(words[1] + " joined");
                }
                case "move" -> {
                    Player player = getPlayer(words[1]);
                    PlayerMoveEvent event = new PlayerMoveEvent(player);
                    pluginManager.callEvent(event);
                    if (event.isCancelled())
                        print(player.getName() + " cannot move");
                    else
                        player.teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
                                words.length > 7 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0));
                }
                case "hit" -> {
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2]));
                    pluginManager.callEvent(event);
                    print(words[1] + " hits " + words[2] + (event.isCancelled() ? ": cancelled" : ": hit"));
                }
                case "quit" -> {
                    Player player = getPlayer(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(player);
                    print(player.getName() + " left");
                }
                default -> getPlayer(words[0]).chat(line.trim().substring(words[0].length()).trim());
            }
        } catch (RuntimeException e) {
            print("Error: " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
        }
        return true;
    }

    public void print(String line) {
        out.println(line);
    }

    public World getWorld(String name) {
        // Only world and world_nether exist here, matched case-sensitively; Bukkit matches world
        // names ignoring case.
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<Player> getOnlinePlayers() {
        // Returns the live, modifiable list, whereas Bukkit returns an unmodifiable view.
        return players;
    }

    /** An online player by exact name, else by name prefix, ignoring case. */
    public Player getPlayer(String name) {
        for (Player player : players)
            if (player.getName().equalsIgnoreCase(name))
                return player;
        // Takes the first player in join order whose name starts with the text, whereas Bukkit
        // picks the prefix match closest in length.
        for (Player player : players)
            if (player.getName().toLowerCase().startsWith(name.toLowerCase()))
                return player;
        return null;
    }

    public int broadcast(String message, String permission) {
        List<CommandSender> receivers = new ArrayList<>(players);
        receivers.add(console);
        receivers.removeIf(receiver -> !receiver.hasPermission(permission));
        receivers.forEach(receiver -> receiver.sendMessage(message));
        return receivers.size();
    }

    /** Runs a command through the plug-in that declares it; any other command is printed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        // A command no plug-in declares, such as ban, is only printed and gives false, whereas a
        // Bukkit server would run its own built-in command.
        if (command == null) {
            print(sender.getName() + " runs /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
