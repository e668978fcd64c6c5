// Stand-in for the WorldGuard plug-in (not served here), with the members that VeinMiner's checkProtection() reaches
// by reflection: one global region whose flags this object holds, and which answers each step of the query chain.
package com.sk89q.worldguard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class WorldGuard {
    private static WorldGuard instance;
    private final Map<Flag, StateFlag> globalRegion = new HashMap<>();

    // Called by the stand-in server as it starts
    public static void start() {
        instance = new WorldGuard();
    }

    public static WorldGuard getInstance() {
        return instance;
    }

    public WorldGuard getPlatform() {
        return this;
    }

    public WorldGuard getSessionManager() {
        return this;
    }

    public WorldGuard get(Player player) {
        return this;
    }

    public WorldGuard createQuery() {
        return this;
    }

    public WorldGuard buildState() {
        return this;
    }

    public void setFlag(Flag flag, StateFlag value) {
        globalRegion.put(flag, value);
    }

    public boolean test(Flag flag, StateFlag value) {
        return globalRegion.get(flag) == value;
    }
}
