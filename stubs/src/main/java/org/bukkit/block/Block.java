// Stand-in for the Bukkit API (not served here): a position of a world; equal positions are equal blocks.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Block {
    // What an ore gives, by its name less DEEPSLATE_ and _ORE, where that is not already the item's name
    private static final Map<String, String> ORE_ITEMS = Map.of("IRON", "RAW_IRON", "GOLD", "RAW_GOLD",
            "COPPER", "RAW_COPPER", "LAPIS", "LAPIS_LAZULI", "NETHER_QUARTZ", "QUARTZ", "NETHER_GOLD", "GOLD_NUGGET");

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Block getRelative(int dx, int dy, int dz) {
        return new Block(world, x + dx, y + dy, z + dz);
    }

    public Material getType() {
        return world.getType(this);
    }

    public void setType(Material type) {
        world.setType(this, type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Collection<ItemStack> getDrops(ItemStack tool, Player player) {
        Material type = getType();
        if (type == Material.AIR) {
            return List.of();
        }
        // Unlike the server, fortune, the tool's tier and random drops play no part: every non-ore
        // block, stone and leaves included, drops itself, and every ore drops one item.
        if (!type.name().endsWith("_ORE") || tool != null && tool.containsEnchantment(Enchantment.SILK_TOUCH)) {
            return List.of(new ItemStack(type));
        }
        String ore = type.name().replace("DEEPSLATE_", "").replace("_ORE", "");
        return List.of(new ItemStack(Material.valueOf(ORE_ITEMS.getOrDefault(ore, ore))));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Block block && block.world == world && block.x == x && block.y == y && block.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }
}
