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

    // Takes each stack's amount of its material out of the slots, as far as they hold it
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (ItemStack stack : contents) {
                if (left > 0 && stack != null && stack.getType() == item.getType()) {
                    int taken = Math.min(left, stack.getAmount());
                    stack.setAmount(stack.getAmount() - taken);
                    left -= taken;
                }
            }
        }
    }
}
