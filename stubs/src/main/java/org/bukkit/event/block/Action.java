// Stand-in for the Bukkit API (not served here): how a player interacts.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
