// Stand-in for the Bukkit API (not served here): a stack of items with its meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private Meta meta = new Meta();
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    // An emptied stack is air, as on the server
    public void setAmount(int amount) {
        this.amount = amount;
        if (amount <= 0) {
            type = Material.AIR;
        }
    }

    /**
     * Gives a meta even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    /**
     * Enchantments sit outside the meta here and stay as they are, where in Bukkit they belong to
     * the meta and are replaced with it; a null meta throws here.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((Meta) itemMeta).clone();
        return true;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.containsKey(enchantment);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    // The same material, meta and enchantments, whatever the amount
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta)
                && enchantments.equals(other.enchantments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta, enchantments);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta.damage > 0 ? " damage " + meta.damage : "")
                + (meta.unbreakable ? " unbreakable" : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
    }

    private static class Meta implements Damageable, Cloneable {
        private String displayName;
        private boolean unbreakable;
        private int damage;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        /**
         * Lore is dropped, so stacks that differ only in lore are similar here, unlike Bukkit.
         */
        @Override
        public void setLore(List<String> lore) {
            // The console shows no lore
        }

        @Override
        public boolean isUnbreakable() {
            return unbreakable;
        }

        @Override
        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }

        @Override
        public int getDamage() {
            return damage;
        }

        @Override
        public void setDamage(int value) {
            damage = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Meta meta && Objects.equals(displayName, meta.displayName)
                    && unbreakable == meta.unbreakable && damage == meta.damage;
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, unbreakable, damage);
        }

        @Override
        public Meta clone() {
            try {
                return (Meta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
