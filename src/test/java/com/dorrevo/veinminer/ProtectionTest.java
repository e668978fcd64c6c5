package com.dorrevo.veinminer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProtectionTest extends ServerScript {
    // Steve breaks one end of a row of four iron ores at x 0 to 3, behind the given protection line
    private String mine(String config, String protection) throws Exception {
        return run(config, "join Steve", "join Alex", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 3 60 0 IRON_ORE",
                protection, "break Steve 0 60 0", "tick", "count world 0 60 0 3 60 0");
    }

    @Test
    void nothingIsVeinMinedWhereWorldGuardDeniesBreaking() throws Exception {
        String out = mine("", "worldguard block-break deny");

        assertTrue(out.contains("count {AIR=1, IRON_ORE=3}"), out);
        assertFalse(out.contains("action bar"), out);
    }

    @Test
    void aVeinStopsAtTheEdgeOfAnotherPlayersClaimAndNotAtItsOwners() throws Exception {
        String intoClaim = mine("", "claim Alex 2 -5 9 5");
        String inside = mine("", "claim Alex -1 -5 9 5");
        String owner = mine("", "claim Steve -1 -5 9 5");

        assertTrue(intoClaim.contains("count {AIR=2, IRON_ORE=2}"), intoClaim);
        assertTrue(inside.contains("count {AIR=1, IRON_ORE=3}"), inside);
        assertTrue(owner.contains("count {AIR=4}"), owner);
    }

    @Test
    void eachProtectionIsOffWhenItsSettingIsFalse() throws Exception {
        String worldGuardOff = mine("protection: {worldguard: {enabled: false}}", "worldguard block-break deny");
        String griefPreventionOff = mine("protection: {griefprevention: {enabled: false}}", "claim Alex -1 -5 9 5");

        assertTrue(worldGuardOff.contains("count {AIR=4}"), worldGuardOff);
        assertFalse(worldGuardOff.contains("WorldGuard integration enabled"), worldGuardOff);
        assertTrue(griefPreventionOff.contains("count {AIR=4}"), griefPreventionOff);
    }
}
