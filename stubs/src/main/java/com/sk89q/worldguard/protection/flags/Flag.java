// Stand-in for the WorldGuard plug-in (not served here): a region flag.
package com.sk89q.worldguard.protection.flags;

public class Flag {
}
