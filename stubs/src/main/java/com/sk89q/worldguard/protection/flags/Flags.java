// Stand-in for the WorldGuard plug-in (not served here): the flag checkProtection() tests.
package com.sk89q.worldguard.protection.flags;

public final class Flags {
    public static final Flag BLOCK_BREAK = new Flag();

    private Flags() {
    }
}
