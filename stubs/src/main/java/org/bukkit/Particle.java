// Stand-in for the Bukkit API (not served here): particle kinds.
package org.bukkit;

public enum Particle {
    CRIT
}
