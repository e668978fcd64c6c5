package com.dorrevo.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MiningTest extends ServerScript {
    private static final String NO_COOLDOWN = "ore_cooldown_seconds: 0\ntree_cooldown_seconds: 0\n";

    @Test
    void anOreVeinIsMinedOnTheFollowingTicks() throws Exception {
        String out = run("", "join Steve", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 1 61 0 COAL_ORE",
                "break Steve 0 60 0", "count world 0 60 0 1 61 0", "tick", "count world 0 60 0 1 61 0", "inv Steve");

        assertTrue(out.contains("[world] count {COAL_ORE=4}\n"), out);
        assertTrue(out.contains("[world] count {AIR=4}\n"), out);
        assertEquals(4, count(out, " drop 1 COAL at "));
        assertEquals(4, count(out, " particle CRIT at "));
        assertEquals(4, count(out, " sound BLOCK_STONE_BREAK at "));
        assertTrue(out.contains("[Steve action bar] Vein mined 3 additional blocks!"), out);
        assertTrue(out.matches("(?s).*\\[Steve inventory] exp [4-8], hand DIAMOND_PICKAXE x1 damage 4, .*"), out);
    }

    @Test
    void theVeinKeepsToTheRangesAndToTheBrokenOre() throws Exception {
        String[] script = {"join Steve", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 3 60 0 IRON_ORE",
            "fill world 0 61 0 0 63 0 IRON_ORE", "set world 0 60 1 GOLD_ORE", "break Steve 0 60 0", "tick",
            "count world 0 60 0 3 63 1"};

        String sameType = run("max_horizontal_range: 1\nmax_vertical_range: 1\n", (Object[]) script);
        String anyOre = run("max_horizontal_range: 1\nmax_vertical_range: 1\nrequire_same_type: false\n",
                (Object[]) script);

        assertTrue(sameType.contains("count {AIR=27, GOLD_ORE=1, IRON_ORE=4}"), sameType);
        assertTrue(anyOre.contains("count {AIR=28, IRON_ORE=4}"), anyOre);
    }

    @Test
    void maxBlocksLimitsTheVeinAndMaxVeinSizeRefusesItButNotTheBrokenBlock() throws Exception {
        String out = run(NO_COOLDOWN + "max_blocks: 2\nmax_vein_size: 4\n", "join Steve",
                "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 3 60 0 IRON_ORE", "fill world 0 70 0 4 70 0 IRON_ORE",
                "break Steve 0 60 0", "tick", "break Steve 0 70 0", "tick", "count world 0 60 0 4 70 0");

        assertEquals(3, count(out, " drop 1 RAW_IRON at "));
        assertTrue(out.contains("[Steve] Vein is too large! Maximum size is 4 blocks."), out);
        assertTrue(out.contains("count {AIR=49, IRON_ORE=6}"), out);
    }

    @Test
    void theToolListAllowsOrRefusesATool() throws Exception {
        String blacklist = run("", "join Steve", "hand Steve WOODEN_PICKAXE", "fill world 0 60 0 1 60 0 COAL_ORE",
                "break Steve 0 60 0", "tick", "count world 0 60 0 1 60 0");
        String whitelist = run(NO_COOLDOWN + "tool_list_mode: whitelist\ntool_list: [IRON_PICKAXE]\n", "join Steve",
                "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 1 60 0 COAL_ORE", "break Steve 0 60 0", "tick",
                "hand Steve IRON_PICKAXE", "fill world 0 70 0 1 70 0 COAL_ORE", "break Steve 0 70 0", "tick",
                "count world 0 60 0 1 70 0");

        assertTrue(blacklist.contains("count {AIR=1, COAL_ORE=1}"), blacklist);
        assertTrue(whitelist.contains("count {AIR=21, COAL_ORE=1}"), whitelist);
    }

    @Test
    void theWorldListsAndSneakingGateTheVein() throws Exception {
        String[] script = {"join Steve", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 1 60 0 IRON_ORE",
            "break Steve 0 60 0", "tick", "count world 0 60 0 1 60 0"};

        for (String gate : new String[] {"disabled_worlds: [World]", "enabled_worlds: [nether]",
            "sneak_to_veinmine: true"}) {
            String out = run(gate, (Object[]) script);
            assertTrue(out.contains("count {AIR=1, IRON_ORE=1}"), out);
        }
        String sneaking = run("sneak_to_veinmine: true", "join Steve", "sneak Steve on", "hand Steve DIAMOND_PICKAXE",
                "fill world 0 60 0 1 60 0 IRON_ORE", "break Steve 0 60 0", "tick", "count world 0 60 0 1 60 0");
        assertTrue(sneaking.contains("count {AIR=2}"), sneaking);
    }

    @Test
    void fortuneAddsThirtyPercentOfTheExperienceALevel() throws Exception {
        String out = run("", "join Steve", "hand Steve DIAMOND_PICKAXE FORTUNE=10",
                "fill world 0 60 0 1 60 0 COAL_ORE", "break Steve 0 60 0", "tick", "inv Steve");

        assertTrue(out.matches("(?s).*exp (8|12|16), hand.*"), out);
    }

    @Test
    void theToolWearsUnlessSparedAndBreaksAtItsMaximum() throws Exception {
        String out = run(NO_COOLDOWN, "join Steve", "hand Steve DIAMOND_PICKAXE damage=1560",
                "fill world 0 60 0 2 60 0 IRON_ORE", "break Steve 0 60 0", "tick", "inv Steve",
                "hand Steve DIAMOND_PICKAXE UNBREAKING=100000", "fill world 0 70 0 5 70 0 IRON_ORE",
                "break Steve 0 70 0", "tick", "inv Steve", "hand Steve DIAMOND_PICKAXE unbreakable",
                "fill world 0 80 0 2 80 0 IRON_ORE", "break Steve 0 80 0", "tick", "inv Steve");
        String switched = run(NO_COOLDOWN + "queue_batch_size: 1\n", "join Steve",
                "hand Steve DIAMOND_PICKAXE damage=100", "fill world 0 60 0 2 60 0 IRON_ORE", "break Steve 0 60 0",
                "tick", "hand Steve DIAMOND_PICKAXE FORTUNE=3", "tick 3", "inv Steve",
                "hand Steve DIAMOND_PICKAXE damage=1559", "fill world 0 70 0 2 70 0 IRON_ORE", "break Steve 0 70 0",
                "tick", "hand Steve COAL", "tick 3", "inv Steve");

        assertEquals(1, count(out, "[Steve] Your tool broke from mining the vein!"));
        assertEquals(12, count(out, " drop 1 RAW_IRON at "));
        assertTrue(out.contains("hand AIR x1, []"), out);
        assertTrue(out.contains("hand DIAMOND_PICKAXE x1 {UNBREAKING=100000}, []"), out);
        assertTrue(out.contains("hand DIAMOND_PICKAXE x1 unbreakable, []"), out);
        assertTrue(switched.contains("hand DIAMOND_PICKAXE x1 {FORTUNE=3}, []"), switched);
        assertTrue(switched.contains("[Steve] Your tool broke from mining the vein!"), switched);
        assertTrue(switched.contains("hand COAL x1, []"), switched);
    }

    @Test
    void oreAndTreeCooldownsAreKeptApart() throws Exception {
        String out = run("", "join Steve", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 1 60 0 IRON_ORE",
                "fill world 0 70 0 1 70 0 IRON_ORE", "fill world 5 60 0 5 62 0 OAK_LOG", "break Steve 0 60 0", "tick",
                "break Steve 0 70 0", "hand Steve IRON_AXE", "break Steve 5 60 0", "tick", "count world 0 60 0 5 70 0");

        assertTrue(out.contains("[Steve] Vein mining is on cooldown! Wait "), out);
        assertTrue(out.contains("count {AIR=65, IRON_ORE=1}"), out);
    }

    @Test
    void aPlayerHasOneQueuedActionAtATimeMinedBatchByBatch() throws Exception {
        String out = run(NO_COOLDOWN + "queue_batch_size: 2\n", "join Steve", "hand Steve DIAMOND_PICKAXE",
                "fill world 0 60 0 4 60 0 IRON_ORE", "set world 0 70 0 IRON_ORE", "break Steve 0 60 0",
                "break Steve 0 70 0", "tick", "count world 0 60 0 4 60 0", "tick", "count world 0 60 0 4 60 0", "tick",
                "count world 0 60 0 4 60 0");

        assertTrue(out.contains("[Steve] You already have a queued vein mining action."), out);
        assertTrue(out.contains("count {AIR=2, IRON_ORE=3}"), out);
        assertTrue(out.contains("count {AIR=4, IRON_ORE=1}"), out);
        assertTrue(out.contains("count {AIR=5}"), out);
    }

    @Test
    void aPlayerWhoLeavesEndsTheTaskAndTheNextVeinStartsTheQueueAgain() throws Exception {
        String out = run("queue_batch_size: 1\n", "join Steve", "join Alex", "hand Steve DIAMOND_PICKAXE",
                "hand Alex DIAMOND_PICKAXE", "fill world 0 60 0 2 60 0 IRON_ORE", "fill world 0 70 0 1 70 0 IRON_ORE",
                "break Steve 0 60 0", "tick", "quit Steve", "tick 5", "break Alex 0 70 0", "tick 2",
                "count world 0 60 0 2 70 0");

        assertFalse(out.contains("[Steve action bar]"), out);
        assertTrue(out.contains("[Alex action bar] Vein mined 1 additional blocks!"), out);
        assertTrue(out.contains("count {AIR=31, IRON_ORE=2}"), out);
    }

    @Test
    void oldCooldownsAreForgottenAtTheCleanUp() throws Exception {
        Runnable aSecondPasses = () -> {
            try {
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        String out = run("ore_cooldown_seconds: 60\ncooldown_cleanup_interval: 1\n", "join Steve",
                "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 1 60 0 IRON_ORE", "fill world 0 70 0 1 70 0 IRON_ORE",
                "break Steve 0 60 0", "tick", aSecondPasses, "tick 20", "break Steve 0 70 0", "tick",
                "count world 0 70 0 1 70 0");

        assertFalse(out.contains("cooldown"), out);
        assertTrue(out.contains("count {AIR=2}"), out);
    }

    @Test
    void anAxeFellsTheTreeWithTheLeavesTouchingItsLogs() throws Exception {
        String out = run("", "join Steve", "hand Steve IRON_AXE", "fill world -1 63 -1 1 64 1 OAK_LEAVES",
                "fill world 0 60 0 0 63 0 OAK_LOG", "set world 2 64 0 OAK_LEAVES", "break Steve 0 60 0", "tick 3",
                "count world -1 60 -1 2 64 1", "inv Steve");

        assertEquals(17, count(out, " drop 1 OAK_LEAVES at "));
        assertTrue(out.contains("count {AIR=59, OAK_LEAVES=1}"), out);
        assertTrue(out.contains("[Steve action bar] Vein mined 20 additional blocks!"), out);
        assertTrue(out.contains("hand IRON_AXE x1 damage 21"), out);
    }

    @Test
    void theLeavesSettingsChooseWhichLeavesFall() throws Exception {
        String[] tree = {"join Steve", "hand Steve IRON_AXE", "fill world 0 61 0 3 61 0 OAK_LEAVES",
            "set world 0 60 0 OAK_LOG", "break Steve 0 60 0", "tick", "count world 0 60 0 3 61 0"};

        String logsOnly = run("tree_capitator_decay_leaves: false\n", (Object[]) tree);
        String allLeaves = run("tree_capitator_break_leaves: true\n", (Object[]) tree);
        String touchingOverTheSize = run("tree_capitator_max_blocks: 1\n", (Object[]) tree);

        assertTrue(logsOnly.contains("count {AIR=4, OAK_LEAVES=4}"), logsOnly);
        assertTrue(allLeaves.contains("count {AIR=8}"), allLeaves);
        assertTrue(touchingOverTheSize.contains("count {AIR=6, OAK_LEAVES=2}"), touchingOverTheSize);
    }

    @Test
    void autoSmeltUsesOneFuelASmeltedBlockAndNeverWithSilkTouch() throws Exception {
        String out = run(NO_COOLDOWN + "enable_auto_smelt: true\n", "join Steve", "hand Steve DIAMOND_PICKAXE",
                "give Steve COAL", "give Steve LAVA_BUCKET", "fill world 0 60 0 3 60 0 IRON_ORE", "break Steve 0 60 0",
                "tick", "inv Steve", "give Steve COAL", "hand Steve DIAMOND_PICKAXE SILK_TOUCH=1",
                "set world 0 70 0 GOLD_ORE", "break Steve 0 70 0", "tick", "inv Steve");

        assertEquals(2, count(out, " drop 1 IRON_INGOT at "));
        assertEquals(2, count(out, " drop 1 RAW_IRON at "));
        assertTrue(out.contains("[Steve inventory] exp 2, hand DIAMOND_PICKAXE x1 damage 4, [BUCKET x1]"), out);
        assertTrue(out.contains("[world] drop 1 GOLD_ORE at 0 70 0"), out);
        assertTrue(out.contains("[COAL x1, BUCKET x1]"), out);
    }

    @Test
    void silkTouchModeDropsEachOreAsItsBlockAndLeavesAir() throws Exception {
        String out = run("enable_silk_touch_mode: true\n", "join Steve", "hand Steve DIAMOND_PICKAXE SILK_TOUCH=1",
                "fill world 0 60 0 1 60 0 DIAMOND_ORE", "break Steve 0 60 0", "tick", "count world 0 60 0 1 60 0");

        assertEquals(2, count(out, " drop 1 DIAMOND_ORE at "));
        assertTrue(out.contains("count {AIR=2}"), out);
    }

    @Test
    void aRightClickHighlightsTheVeinAndStartsTheOreCooldown() throws Exception {
        String out = run("", "join Steve", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 2 60 0 IRON_ORE",
                "click Steve 0 60 0", "break Steve 1 60 0", "tick", "count world 0 60 0 2 60 0");
        String tooLarge = run("max_vein_size: 2\n", "join Steve", "hand Steve DIAMOND_PICKAXE",
                "fill world 0 60 0 2 60 0 IRON_ORE", "click Steve 0 60 0");

        assertEquals(3, count(out, " particle CRIT at "));
        assertEquals(3, count(out, " sound BLOCK_STONE_BREAK at "));
        assertTrue(out.contains("[Steve] Highlighted ore vein of 3 blocks!"), out);
        assertTrue(out.contains("[Steve] Vein mining is on cooldown!"), out);
        assertTrue(out.contains("count {AIR=1, IRON_ORE=2}"), out);
        assertTrue(tooLarge.contains("[Steve] Vein is too large to highlight! Maximum size is 2 blocks."), tooLarge);
    }

    @Test
    void undoRefillsTheLastVeinFromItsDropsAndTakesThemBackOnce() throws Exception {
        String out = run(NO_COOLDOWN, "join Steve op", "hand Steve DIAMOND_PICKAXE SILK_TOUCH=1",
                "fill world 0 60 0 1 60 0 IRON_ORE", "break Steve 0 60 0", "tick", "give Steve IRON_ORE 3",
                "as Steve veinminer undo", "as Steve veinminer undo", "count world 0 60 0 1 60 0", "inv Steve",
                "hand Steve DIAMOND_PICKAXE", "fill world 0 70 0 1 70 0 IRON_ORE", "break Steve 0 70 0", "tick",
                "as Steve veinminer undo");

        assertEquals(2, count(out, " drop 1 IRON_ORE at "));
        assertTrue(out.contains("{SILK_TOUCH=1}, [IRON_ORE x1]"), out);
        assertTrue(out.contains("[Steve] Undid last vein mining action (2 blocks restored)."), out);
        assertTrue(out.contains("[Steve] Undid last vein mining action (0 blocks restored)."), out);
        assertTrue(out.contains("[Steve] No previous vein mining action to undo."), out);
        assertTrue(out.contains("count {IRON_ORE=2}"), out);
    }
}
