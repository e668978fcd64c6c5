// Stand-in for the Bukkit API (not served here): a titled row of slots holding live stacks.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public void addItem(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null || contents[i].getType() == Material.AIR) {
                contents[i] = item;
                return;
            }
        }
    }

    // Takes up to left items similar to the item out of the slots, clearing an emptied slot; returns what is left
    protected static int remove(ItemStack[] slots, ItemStack item, int left) {
        for (int i = 0; i < slots.length && left > 0; i++) {
            if (item.isSimilar(slots[i])) {
                int taken = Math.min(left, slots[i].getAmount());
                left -= taken;
                if (taken == slots[i].getAmount()) {
                    slots[i] = null;
                } else {
                    slots[i].setAmount(slots[i].getAmount() - taken);
                }
            }
        }
        return left;
    }
}
