// Stand-in for the Bukkit API (not served here): a player in a world; what the player would see is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final World world;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean sneaking;
    private boolean online = true;
    private int exp;
    private InventoryView openInventory;

    public Player(String name, World world, boolean op) {
        this.name = name;
        // Hashes the name alone, so it matches neither an online account's UUID nor offline mode,
        // which hashes OfflinePlayer: plus the name.
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    // The stand-in has no permission plug-in: operators hold every permission, others none
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getTotalExperience() {
        return exp;
    }

    /**
     * Only adds to the total; levels and the experience bar are not kept.
     */
    public void giveExp(int amount) {
        exp += amount;
    }

    /**
     * Null until openInventory is called, where Bukkit always gives a view, at least the player's
     * own inventory.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory gui) {
        openInventory = new InventoryView(gui);
        List<String> slots = new ArrayList<>();
        ItemStack[] contents = gui.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                slots.add(i + "=" + contents[i].getType() + " \"" + contents[i].getItemMeta().getDisplayName() + "\"");
            }
        }
        sendMessage("opens \"" + gui.getTitle() + "\": " + String.join(", ", slots));
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            System.out.println("[" + name + " action bar] " + ChatColor.stripColor(TextComponent.toPlainText(components)));
        }
    }
}
