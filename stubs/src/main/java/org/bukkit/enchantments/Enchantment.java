// Stand-in for the Bukkit API (not served here): the enchantments the plug-in reads.
package org.bukkit.enchantments;

public enum Enchantment {
    SILK_TOUCH, UNBREAKING, FORTUNE
}
