/*
 * Stand-in for the Paper server: loads the plugins, ticks, and plays the console, the players and
 * the world from console lines (see the README). main reads the lines from standard input and
 * ticks 20 times a second; tests make one in-process, run lines and read what it printed.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import com.destroystokyo.paper.event.server.PaperServerListPingEvent;
import io.papermc.paper.advancement.AdvancementDisplay;
import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.FurnaceStartSmeltEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class StandIn {
    public final Server server;
    private final File dir;
    private final List<File> pluginPaths;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    private boolean running;

    /** A server whose data lives under dir (plugins/<name>/), with these plugin jars or class folders. */
    public StandIn(File dir, List<File> pluginPaths) {
        this.dir = dir;
        this.pluginPaths = pluginPaths;
        this.server = new Server(line -> {
            System.out.println(line);
            printed.add(line);
        });
    }

    public static void main(String[] args) throws Exception {
        List<File> jars = Arrays.stream(args).map(File::new)
                .filter(file -> !file.getName().startsWith("original-")) // what the shade plugin leaves beside a jar
                .toList();
        StandIn standIn = new StandIn(new File("."), jars);
        standIn.start();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "console reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        long waiting = 0;
        while (standIn.running) {
            standIn.server.getScheduler().tick();
            if (waiting > 0)
                waiting--;
            for (String line; waiting == 0 && standIn.running && (line = lines.poll()) != null; ) {
                if (line.startsWith("wait "))
                    waiting = Long.parseLong(line.substring(5).trim());
                else
                    standIn.run(line);
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            Thread.sleep(Math.max(0, TimeUnit.NANOSECONDS.toMillis(next - System.nanoTime())));
        }
        System.exit(0);
    }

    /** Loads every plugin, then calls onLoad on all and onEnable on all. */
    public void start() {
        running = true;
        new File(dir, "plugins").mkdirs(); // as on a real server, where the plugin jars lie
        // Plugins load and enable in the order their paths were given, whereas Bukkit orders them
        // by their depend and softdepend entries.
        for (File path : pluginPaths) {
            try {
                plugins.add(PluginLoader.load(path, server, dir));
            } catch (Exception e) {
                server.print("[Server] Error: could not load " + path + ": " + e);
            }
        }
        for (JavaPlugin plugin : plugins)
            guarded("loading " + plugin.getName(), plugin::onLoad);
        for (JavaPlugin plugin : plugins) {
            server.print("[Server] Enabling " + plugin.getName());
            guarded("enabling " + plugin.getName(), plugin::onEnable);
        }
        server.print("[Server] Done: " + plugins.size() + " plugins");
    }

    /** Calls onDisable on every plugin. */
    public void stop() {
        if (!running)
            return;
        running = false;
        for (JavaPlugin plugin : plugins) {
            server.print("[Server] Disabling " + plugin.getName());
            guarded("disabling " + plugin.getName(), plugin::onDisable);
            try {
                ((PluginLoader) plugin.getClass().getClassLoader()).close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Everything printed so far. */
    public List<String> lines() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    /** Runs console lines ("wait N" lets N ticks pass at once) and gives back what they printed. */
    public List<String> run(String... consoleLines) {
        int from = printed.size();
        for (String line : consoleLines) {
            if (line.startsWith("wait ")) {
                for (long i = Long.parseLong(line.substring(5).trim()); i > 0; i--)
                    server.getScheduler().tick();
            } else
                run(line);
        }
        synchronized (printed) {
            return new ArrayList<>(printed.subList(from, printed.size()));
        }
    }

    private void guarded(String what, Runnable action) {
        try {
            action.run();
        } catch (Throwable e) {
            server.print("[Server] Error " + what + ": " + e);
            e.printStackTrace();
        }
    }

    private void run(String line) {
        String[] w = line.trim().split("\\s+");
        guarded("in \"" + line + "\"", () -> {
            switch (w[0]) {
                case "" -> { }
                case "stop" -> stop();
                case "as" -> {
                    String rest = line.stripLeading().substring(3).stripLeading().substring(w[1].length()).stripLeading();
                    if (rest.startsWith("tab "))
                        tab(player(w[1]), rest.substring(4).stripLeading());
                    else
                        command(player(w[1]), rest.trim());
                }
                case "tab" -> tab(server.getConsoleSender(), line.stripLeading().substring(4).stripLeading());
                case "join" -> join(w[1]);
                case "quit" -> {
                    Player player = player(w[1]);
                    server.getPluginManager().callEvent(new PlayerQuitEvent(player, PlayerQuitEvent.QuitReason.DISCONNECTED));
                    leave(player);
                }
                case "kick" -> kick(player(w[1]), rest(w, 2));
                case "chat" -> chat(player(w[1]), rest(w, 2));
                case "die" -> die(player(w[1]), rest(w, 2));
                case "portal" -> portal(player(w[1]), server.getWorld(w[2]));
                case "advancement" -> advancement(player(w[1]), AdvancementDisplay.Frame.valueOf(w[2].toUpperCase(Locale.ROOT)),
                        Boolean.parseBoolean(w[3]), rest(w, 4));
                case "ping" -> {
                    PaperServerListPingEvent event = new PaperServerListPingEvent();
                    server.getPluginManager().callEvent(event);
                    server.print("[Server] Ping " + (event.isCancelled() ? "cancelled" : "answered"));
                }
                case "give" -> {
                    Material material = Material.valueOf(w[2].toUpperCase(Locale.ROOT));
                    player(w[1]).getInventory().addItem(new ItemStack(material, w.length > 3 ? Integer.parseInt(w[3]) : 1));
                    server.print("[Server] Gave " + w[1] + " " + material);
                }
                case "inv" -> inventory(player(w[1]));
                case "sneak" -> player(w[1]).setSneaking(w[2].equals("on"));
                case "glide" -> player(w[1]).setGliding(w[2].equals("on"));
                case "use" -> use(player(w[1]), w.length > 2 ? w[2] : "right_air");
                case "lower" -> player(w[1]).setHandRaised(false);
                case "look" -> {
                    Player player = player(w[1]);
                    Location at = player.getLocation();
                    player.teleport(new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(), Float.parseFloat(w[2]), Float.parseFloat(w[3])));
                }
                case "chest" -> chest(new Location(server.getWorld("world"), Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                        new ItemStack(Material.valueOf(w[4].toUpperCase(Locale.ROOT)), Integer.parseInt(w[5])));
                case "smelt" -> smelt(player(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                case "recipes" -> server.getRecipes().forEach(this::printRecipe);
                case "spawn" -> spawn(EntityType.valueOf(w[1].toUpperCase(Locale.ROOT)),
                        new Location(server.getWorld("world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                case "kill" -> kill(Integer.parseInt(w[1]), w.length > 2 ? player(w[2]) : null);
                default -> {
                    if (line.trim().startsWith("/"))
                        command(server.getConsoleSender(), line.trim());
                    else
                        server.print("[Server] Unknown console line: " + line);
                }
            }
        });
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.substring(text.startsWith("/") ? 1 : 0).split(" ", -1);
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = server.getPluginManager().command(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        boolean done;
        try {
            CommandExecutor executor = command.getExecutor();
            done = executor != null && executor.onCommand(sender, command, label, args);
        } catch (Throwable e) {
            // The error only goes to the console here; the sender gets no message, while Paper
            // tells the sender that an internal error occurred.
            server.print("[Server] Error: An internal error occurred while performing /" + label + ": " + e);
            e.printStackTrace();
            return;
        }
        if (!done)
            for (String usage : command.getUsage().replace("<command>", label).split("\n"))
                sender.sendMessage(usage);
    }

    private void tab(CommandSender sender, String text) {
        String[] words = text.substring(text.startsWith("/") ? 1 : 0).split(" ", -1);
        PluginCommand command = server.getPluginManager().command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // "tab /label" completes the first argument, as "/label " with its space does.
        String[] args = words.length == 1 ? new String[] {""} : Arrays.copyOfRange(words, 1, words.length);
        TabCompleter completer = command.getTabCompleter() != null ? command.getTabCompleter()
                : command.getExecutor() instanceof TabCompleter executor ? executor : null;
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, command, words[0], args);
        if (completions == null) {
            String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
            completions = server.getOnlinePlayers().stream().map(Player::getName)
                    .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(last)).toList();
        }
        server.print("[" + (sender instanceof Player ? sender.getName() : "Console") + " tab] " + completions);
    }

    private void join(String name) {
        Player player = new Player(server, name, new Location(server.getWorld("world"), 0, 64, 0, 0, 0));
        server.players().put(name, player);
        player.getWorld().getEntities().add(player);
        server.print("[Server] " + name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    /** The stand-in's own: takes a player off the server after its quit event. */
    public void leave(Player player) {
        server.players().remove(player.getName());
        player.remove();
        server.print("[Server] " + player.getName() + " left the game");
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    /** The kick event, then, unless it was cancelled, the quit event with reason KICKED. */
    private void kick(Player player, String reason) {
        PlayerKickEvent event = new PlayerKickEvent(player, Component.text(reason));
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[Server] Kick of " + player.getName() + " cancelled");
            return;
        }
        server.getPluginManager().callEvent(new PlayerQuitEvent(player, PlayerQuitEvent.QuitReason.KICKED));
        leave(player);
    }

    private void chat(Player player, String text) {
        // The chat event is called on the main thread here, while Paper fires a player's
        // AsyncChatEvent off the main thread.
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        server.getPluginManager().callEvent(event);
        server.print(event.isCancelled() ? "[Server] Chat of " + player.getName() + " cancelled" : "[Chat] <" + player.getName() + "> " + text);
    }

    private void die(Player player, String message) {
        PlayerDeathEvent event = new PlayerDeathEvent(player, Component.text(message));
        server.getPluginManager().callEvent(event);
        server.print(event.isCancelled() ? "[Server] Death of " + player.getName() + " cancelled" : "[Server] " + message);
    }

    /** Moves the player to the same place in that world. */
    private void portal(Player player, World world) {
        Location from = player.getLocation();
        Location to = from.clone();
        to.setWorld(world);
        PlayerPortalEvent event = new PlayerPortalEvent(player, from, to);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[Server] Portal of " + player.getName() + " cancelled");
            return;
        }
        player.teleport(to);
        server.print("[Server] " + player.getName() + " went from " + from.getWorld().getName() + " to " + world.getName());
    }

    private void advancement(Player player, AdvancementDisplay.Frame frame, boolean announce, String title) {
        AdvancementDisplay display = new AdvancementDisplay(frame, Component.text(title), announce);
        server.getPluginManager().callEvent(new PlayerAdvancementDoneEvent(player, new Advancement(display)));
        if (announce)
            server.print("[Server] " + player.getName() + " has made the advancement [" + title + "]");
    }

    private void inventory(Player player) {
        PlayerInventory inventory = player.getInventory();
        boolean empty = true;
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && !item.getType().isAir()) {
                server.print("[" + player.getName() + " inv] " + slot + ": " + item);
                empty = false;
            }
        }
        if (empty)
            server.print("[" + player.getName() + " inv] empty");
    }

    private void use(Player player, String how) {
        Action action = Action.valueOf(switch (how) {
            case "right_air" -> "RIGHT_CLICK_AIR";
            case "left_air" -> "LEFT_CLICK_AIR";
            case "right_block" -> "RIGHT_CLICK_BLOCK";
            case "left_block" -> "LEFT_CLICK_BLOCK";
            default -> how.toUpperCase(Locale.ROOT);
        });
        ItemStack hand = player.getInventory().getItemInMainHand();
        player.setHandRaised(true);
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand.getType().isAir() ? null : hand, EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
        server.print("[Server] " + player.getName() + " " + how + " with " + hand.getType() + ": "
                + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    /** The main-hand stack goes into a furnace, smelts, and comes back into the hand. */
    private void smelt(Player player, int times) {
        ItemStack source = player.getInventory().getItemInMainHand();
        FurnaceRecipe recipe = server.getRecipes().stream()
                .filter(r -> r instanceof FurnaceRecipe furnace && furnace.getInput() == source.getType())
                .map(FurnaceRecipe.class::cast).findFirst().orElse(null);
        if (recipe == null) {
            server.print("[Furnace] no furnace recipe for " + source.getType());
            return;
        }
        FurnaceStartSmeltEvent start = new FurnaceStartSmeltEvent(source, recipe.getCookingTime());
        server.getPluginManager().callEvent(start);
        server.print("[Furnace] total cook time " + start.getTotalCookTime());
        // Every smelt happens at once with no ticks passing, where a real furnace waits out the
        // cook time before each one.
        for (int i = 0; i < times && source.getAmount() > 0; i++) {
            FurnaceSmeltEvent smelt = new FurnaceSmeltEvent(source, recipe.getResult());
            server.getPluginManager().callEvent(smelt);
            if (smelt.isCancelled()) {
                server.print("[Furnace] smelt cancelled");
            } else {
                source.setAmount(source.getAmount() - 1);
                player.getInventory().addItem(smelt.getResult());
                server.print("[Furnace] smelted one " + source.getType() + " into " + smelt.getResult().getType());
            }
        }
        if (source.getAmount() <= 0)
            player.getInventory().setItemInMainHand(null);
    }

    private void printRecipe(Recipe recipe) {
        if (recipe instanceof ShapedRecipe shaped)
            server.print("[Recipe] " + shaped.getKey() + " shape " + Arrays.toString(shaped.getShape())
                    + " " + shaped.getIngredientMap() + " -> " + shaped.getResult());
        else if (recipe instanceof FurnaceRecipe furnace)
            server.print("[Recipe] " + furnace.getKey() + " input " + furnace.getInput()
                    + " cook " + furnace.getCookingTime() + " -> " + furnace.getResult());
    }

    private void spawn(EntityType type, Location location) {
        Entity entity = type.create(server, location);
        if (entity == null) {
            server.print("[Server] Cannot spawn " + type);
            return;
        }
        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[Server] Spawn of " + entity.getName() + " cancelled");
            return;
        }
        location.getWorld().getEntities().add(entity);
        server.print("[Server] Spawned " + entity.getName() + " with id " + entity.getEntityId());
    }

    /** A chest block holding the items, in its first slot. */
    private void chest(Location location, ItemStack items) {
        Inventory inventory = new Inventory(27);
        inventory.setItem(0, items);
        location.getWorld().getBlocks().add(new Block(location, new Container(Material.CHEST, inventory)));
        server.print("[Server] Placed a chest of " + items + " at " + location);
    }

    private void kill(int id, Player killer) {
        Entity entity = server.entities().stream().filter(e -> e.getEntityId() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + id));
        if (!(entity instanceof LivingEntity living))
            throw new IllegalArgumentException(entity.getName() + " cannot die");
        living.setKiller(killer);
        EntityDeathEvent event = new EntityDeathEvent(living);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[Server] Death of " + entity.getName() + " cancelled");
            return;
        }
        entity.remove();
        server.print("[Server] " + entity.getName() + " died");
    }
}
