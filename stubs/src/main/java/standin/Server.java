// Stand-in for the Minecraft server: the world "world", its players, the ticks that run scheduled tasks, event
// dispatch, and plug-ins loaded from their plugin.yml.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.WorldGuard;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

public class Server {
    private final File folder;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    // The protection plug-ins' stand-ins are enabled before any plug-in loads, so softdepend is met
    private final Set<String> enabledPlugins = new HashSet<>(List.of("WorldGuard", "GriefPrevention"));
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        WorldGuard.start();
        GriefPrevention.start();
    }

    public File getFolder() {
        return folder;
    }

    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet());
        plugins.add(plugin);
        plugin.onEnable();
        enabledPlugins.add(name);
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public Server getPluginManager() {
        return this;
    }

    public boolean isPluginEnabled(String name) {
        return enabledPlugins.contains(name);
    }

    /**
     * The plugin argument is ignored in this stub, so stop leaves listeners registered; Bukkit
     * ties listeners to their plug-in and unregisters them when it is disabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                task.runIfDue(currentTick);
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }

    /**
     * An unknown name throws here, unlike Bukkit, which returns null.
     */
    public World getWorld(String name) {
        if (!world.getName().equals(name)) {
            throw new IllegalArgumentException("No world " + name);
        }
        return world;
    }

    public void join(String name, boolean op) {
        players.put(name, new Player(name, world, op));
    }

    public void quit(String name) {
        players.remove(name).setOnline(false);
    }

    /**
     * An unknown name throws here and must match exactly, unlike Bukkit, which returns null and
     * also matches a name prefix.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (event.isDropItems()) {
            for (ItemStack drop : block.getDrops(player.getInventory().getItemInMainHand(), player)) {
                world.dropItemNaturally(block.getLocation(), drop);
            }
        }
        block.setType(Material.AIR);
    }

    public void click(Player player, Block block) {
        callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
    }

    // The player takes the item in a slot of the open screen into the inventory, unless the click is cancelled
    public void take(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view);
        callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().addItem(view.getTopInventory().getContents()[slot]);
            view.getTopInventory().setItem(slot, null);
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split("\\s+");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null && command.getExecutor() != null) {
                command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    /**
     * Handlers run in listener and method order, ignoring priority and ignoreCancelled, and a
     * failing handler throws; Bukkit sorts by priority, skips cancelled events for ignoreCancelled
     * handlers and logs handler exceptions without stopping dispatch.
     */
    private void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
