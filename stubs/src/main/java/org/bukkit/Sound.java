// Stand-in for the Bukkit API (not served here): sound kinds.
package org.bukkit;

public enum Sound {
    BLOCK_STONE_BREAK
}
