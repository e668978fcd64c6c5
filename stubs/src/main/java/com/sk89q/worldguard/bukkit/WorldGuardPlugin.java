// Stand-in for the WorldGuard plug-in (not served here): its plug-in class, which checkProtection() asks for.
package com.sk89q.worldguard.bukkit;

public class WorldGuardPlugin {
    private static final WorldGuardPlugin INSTANCE = new WorldGuardPlugin();

    public static WorldGuardPlugin getInstance() {
        return INSTANCE;
    }
}
