// Stand-in for the WorldGuard plug-in (not served here): the value of a state flag.
package com.sk89q.worldguard.protection.flags;

public enum StateFlag {
    ALLOW, DENY
}
