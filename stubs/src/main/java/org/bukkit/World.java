// Stand-in for the Bukkit API (not served here): a world of blocks held in memory; effects and drops are printed.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<Block, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(Block block) {
        return blocks.getOrDefault(block, Material.AIR);
    }

    public void setType(Block block, Material type) {
        if (type == Material.AIR) {
            blocks.remove(block);
        } else {
            blocks.put(block, type);
        }
    }

    /**
     * Count, offsets and extra are ignored.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        System.out.println("[" + name + "] particle " + particle + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound + " at " + location);
    }

    /**
     * Returns nothing, where Bukkit returns the dropped Item entity, and no item enters the world.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[" + name + "] drop " + item.getAmount() + " " + item.getType() + " at " + location);
    }
}
