// Stand-in for the Minecraft server's console: starts the stand-in server with the plug-in jars it is given, then
// reads one action a line from standard input and prints what a person on the server would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

public class Console implements CommandSender {
    private final Server server;

    private Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = new File(args[i]).toURI().toURL();
        }
        start(new File("."), new URLClassLoader(jars, Console.class.getClassLoader()),
                new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void start(File folder, ClassLoader plugins, BufferedReader in) throws Exception {
        Server server = new Server(folder);
        server.load(plugins);
        Console console = new Console(server);
        String line;
        while ((line = in.readLine()) != null && console.run(line.replaceAll("#.*", "").trim())) {
            // each line is done by run
        }
        server.stop();
    }

    private boolean run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    server.join(words[1], words.length > 2 && words[2].equals("op"));
                    break;
                case "quit":
                    server.quit(words[1]);
                    break;
                case "set":
                    block(server.getWorld(words[1]), words, 2).setType(Material.valueOf(words[5]));
                    break;
                case "fill":
                    box(words).forEach(block -> block.setType(Material.valueOf(words[8])));
                    break;
                case "hand":
                    server.getPlayer(words[1]).getInventory().setItemInMainHand(item(words));
                    break;
                case "give":
                    server.getPlayer(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]),
                            words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "sneak":
                    server.getPlayer(words[1]).setSneaking(words[2].equals("on"));
                    break;
                case "break":
                case "click":
                    Player player = server.getPlayer(words[1]);
                    if (words[0].equals("break")) {
                        server.breakBlock(player, block(player.getWorld(), words, 2));
                    } else {
                        server.click(player, block(player.getWorld(), words, 2));
                    }
                    break;
                case "take":
                    server.take(server.getPlayer(words[1]), Integer.parseInt(words[2]));
                    break;
                case "as":
                    server.dispatch(server.getPlayer(words[1]), line.split("\\s+", 3)[2]);
                    break;
                case "tick":
                    server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                    break;
                case "inv":
                    printInventory(server.getPlayer(words[1]));
                    break;
                case "count":
                    Map<String, Integer> counts = new TreeMap<>();
                    box(words).forEach(block -> counts.merge(block.getType().name(), 1, Integer::sum));
                    System.out.println("[" + words[1] + "] count " + counts);
                    break;
                case "claim":
                    GriefPrevention.getInstance().addClaim(server.getPlayer(words[1]), Integer.parseInt(words[2]),
                            Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
                    break;
                case "worldguard":
                    WorldGuard.getInstance().setFlag(Flags.BLOCK_BREAK,
                            StateFlag.valueOf(words[2].toUpperCase(Locale.ROOT)));
                    break;
                case "stop":
                    return false;
                default:
                    server.dispatch(this, line);
            }
        } catch (RuntimeException e) {
            sendMessage("cannot do \"" + line + "\": " + e);
        }
        return true;
    }

    private static Block block(World world, String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private List<Block> box(String[] words) {
        Block from = block(server.getWorld(words[1]), words, 2);
        Block to = block(from.getWorld(), words, 5);
        List<Block> blocks = new ArrayList<>();
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    blocks.add(from.getWorld().getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }

    // hand <player> <MATERIAL> [<ENCHANTMENT>=<level>]... [damage=<n>] [unbreakable]
    private static ItemStack item(String[] words) {
        ItemStack item = new ItemStack(Material.valueOf(words[2]));
        ItemMeta meta = item.getItemMeta();
        for (int i = 3; i < words.length; i++) {
            String[] setting = words[i].split("=");
            if (setting[0].equals("unbreakable")) {
                meta.setUnbreakable(true);
            } else if (setting[0].equals("damage")) {
                ((Damageable) meta).setDamage(Integer.parseInt(setting[1]));
            } else {
                item.addUnsafeEnchantment(Enchantment.valueOf(setting[0]), Integer.parseInt(setting[1]));
            }
        }
        item.setItemMeta(meta);
        return item;
    }

    private static void printInventory(Player player) {
        List<String> stacks = new ArrayList<>();
        for (ItemStack stack : player.getInventory().getContents()) {
            if (stack != null && stack.getType() != Material.AIR) {
                stacks.add(stack.toString());
            }
        }
        System.out.println("[" + player.getName() + " inventory] exp " + player.getTotalExperience() + ", hand "
                + player.getInventory().getItemInMainHand() + ", " + stacks);
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are dropped, where the server's console shows them in colour.
        System.out.println("[console] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
