package com.dorrevo.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerScript {
    @Test
    void aPlayerUsesTheCommands() throws Exception {
        String out = run("", "join Alex", "as Alex veinminer", "as Alex veinminer help", "as Alex veinminer toggle",
                "as Alex veinminer toggle", "as Alex veinminer mode tree", "as Alex veinminer mode",
                "as Alex veinminer mode sideways", "as Alex veinminer status", "as Alex veinminer dig");

        assertTrue(out.contains(String.join("\n",
                "[Alex] VeinMiner - Usage: /veinminer [reload|toggle|help|status|mode|undo|config]",
                "[Alex] ========== VeinMiner Help ==========",
                "[Alex] /veinminer help - Shows this help message",
                "[Alex] /veinminer toggle - Toggles mode between off and both",
                "[Alex] /veinminer mode <ore|tree|both|off> - Sets your mining mode",
                "[Alex] /veinminer status - Shows your current vein mining status",
                "[Alex] /veinminer reload - Reloads the configuration",
                "[Alex] /veinminer undo - Undo your last vein mining action (admin only)",
                "[Alex] /veinminer config - Opens configuration GUI",
                "[Alex] =====================================",
                "[Alex] VeinMiner disabled (mode: OFF)!",
                "[Alex] VeinMiner enabled (mode: BOTH)!",
                "[Alex] VeinMiner mode set to tree.",
                "[Alex] Current mode: tree",
                "[Alex] Usage: /veinminer mode <ore|tree|both|off>",
                "[Alex] Invalid mode. Use: ore, tree, both, or off.",
                "[Alex] ========== VeinMiner Status ==========",
                "[Alex] Mode: tree",
                "[Alex] World Allowed: Yes",
                "[Alex] Tree Capitator: Enabled",
                "[Alex] Auto Smelt: Disabled",
                "[Alex] Max Blocks: 64",
                "[Alex] Queue Batch Size: 8",
                "[Alex] Ore Cooldown: 2.0s",
                "[Alex] Tree Cooldown: 2.0s",
                "[Alex] ======================================",
                "[Alex] Unknown command. Use /veinminer help for available commands.")), out);
    }

    @Test
    void reloadReadsTheChangedConfigAgain() throws Exception {
        String out = run("", "join Steve op", "hand Steve DIAMOND_PICKAXE", "fill world 0 60 0 4 60 0 IRON_ORE",
                config("max_blocks: 3\nenable_auto_smelt: true\n"), "as Steve veinminer reload",
                "as Steve veinminer status", "break Steve 0 60 0", "tick", "count world 0 60 0 4 60 0");

        assertTrue(out.contains("[Steve] VeinMiner configuration reloaded!"), out);
        assertTrue(out.contains("[Steve] Auto Smelt: Enabled\n[Steve] Max Blocks: 3"), out);
        assertTrue(out.contains("count {AIR=3, IRON_ORE=2}"), out);
    }

    @Test
    void aDisabledCommandIsRefusedAndLeftOutOfTheHelp() throws Exception {
        String out = run("commands: {toggle: {enabled: false}, mode: {enabled: false}, status: {enabled: false}, "
                + "reload: {enabled: false}, undo: {enabled: false}}", "join Steve op", "as Steve veinminer help",
                "as Steve veinminer toggle", "as Steve veinminer mode", "as Steve veinminer status",
                "as Steve veinminer reload", "as Steve veinminer undo");
        String noHelp = run("commands: {help: {enabled: false}}", "join Steve op", "as Steve veinminer help");

        assertEquals(2, count(out, "[Steve] /veinminer "));
        assertEquals(5, count(out, "[Steve] This command is disabled."));
        assertTrue(noHelp.contains("[Steve] This command is disabled."), noHelp);
    }

    @Test
    void aPermissionIsEveryonesOperatorsOrANodesHolders() throws Exception {
        String out = run("commands: {mode: {permission: default}, toggle: {permission: op}, "
                + "status: {permission: veinminer.status}}", "join Alex", "join Steve op", "as Alex veinminer mode ore",
                "as Alex veinminer toggle", "as Alex veinminer status", "as Steve veinminer toggle",
                "as Steve veinminer status");

        assertTrue(out.contains("[Alex] VeinMiner mode set to ore."), out);
        assertEquals(2, count(out, "[Alex] You do not have permission to use this command."));
        assertTrue(out.contains("[Steve] VeinMiner disabled (mode: OFF)!"), out);
        assertTrue(out.contains("[Steve] Mode: off"), out);
    }

    @Test
    void theConsoleIsRefusedThePlayersCommands() throws Exception {
        String out = run("", "veinminer toggle", "veinminer mode ore", "veinminer status", "veinminer undo",
                "veinminer config", "veinminer help", "veinminer reload");

        assertEquals(5, count(out, "[console] This command can only be used by players."));
        assertTrue(out.contains("[console] ========== VeinMiner Help =========="), out);
        assertTrue(out.contains("[console] VeinMiner configuration reloaded!"), out);
    }

    @Test
    void miningObeysThePlayersMode() throws Exception {
        String out = run("ore_cooldown_seconds: 0\ntree_cooldown_seconds: 0\n", "join Steve",
                "fill world 0 60 0 1 60 0 IRON_ORE", "fill world 0 70 0 0 71 0 OAK_LOG",
                "fill world 0 80 0 1 80 0 IRON_ORE", "as Steve veinminer mode tree", "hand Steve DIAMOND_PICKAXE",
                "break Steve 0 60 0", "hand Steve IRON_AXE", "break Steve 0 70 0", "tick",
                "as Steve veinminer toggle", "hand Steve DIAMOND_PICKAXE", "break Steve 0 80 0", "tick",
                "count world 0 60 0 1 80 0");

        assertTrue(out.contains("count {AIR=40, IRON_ORE=2}"), out);
        assertFalse(out.contains("[world] drop 1 RAW_IRON at 1 "), out);
    }

    @Test
    void theConfigurationScreenOpensForItsPermissionOnly() throws Exception {
        String out = run("", "join Steve op", "join Alex", "as Steve veinminer config", "take Steve 10",
                "take Steve 0", "inv Steve", "as Alex veinminer gui");

        assertTrue(out.contains("[Steve] opens \"VeinMiner Configuration\": 0=BLACK_STAINED_GLASS_PANE \" \", "), out);
        for (String button : new String[] {"10=DIAMOND_PICKAXE \"Vein Mining Settings\"",
            "12=OAK_LOG \"Tree Capitator Settings\"", "14=FURNACE \"Auto-Smelt Settings\"",
            "16=CLOCK \"Cooldown Settings\"", "28=PAPER \"Save Configuration\"", "30=REDSTONE \"Reset to Defaults\"",
            "34=EXPERIENCE_BOTTLE \"Experience Settings\"", "36=END_ROD \"Effects Settings\"",
            "38=SHIELD \"Protection Settings\"", "40=CHEST \"World Settings\""}) {
            assertTrue(out.contains(button), button);
        }
        assertEquals(25, count(out, "=BLACK_STAINED_GLASS_PANE \" \""));
        assertTrue(out.contains("[Steve inventory] exp 0, hand AIR x1, []"), out);
        assertTrue(out.contains("[Alex] You do not have permission to use this command."), out);
    }
}
