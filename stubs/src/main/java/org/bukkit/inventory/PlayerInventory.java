// Stand-in for the Bukkit API (not served here): a player's 36 slots and the stack in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private ItemStack mainHand;

    public PlayerInventory() {
        super(null, 36);
    }

    public ItemStack getItemInMainHand() {
        return mainHand != null ? mainHand : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    // Takes similar stacks out of the slots; the main hand is one of them, searched first
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack[] hand = {mainHand};
            int left = remove(hand, item, item.getAmount());
            mainHand = hand[0];
            remove(getContents(), item, left);
        }
    }
}
