package com.dorrevo.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class VeinMinerTest extends ServerScript {
    @Test
    void enableWritesTheDefaultsRegistersAndDisable() throws Exception {
        String out = run(null, "join Steve", "as Steve veinminer", "stop");
        String saved = Files.readString(folder.resolve("plugins/VeinMiner/config.yml"));

        assertTrue(saved.contains("max_vein_size: 128") && saved.contains("cooldown_cleanup_interval: 300"), saved);
        assertEquals(String.join("\n",
                "[VeinMiner] WorldGuard integration enabled",
                "[VeinMiner] GriefPrevention integration enabled",
                "[VeinMiner] VeinMiner has been enabled with scan range: 5 blocks horizontal, 5 blocks vertical",
                "[Steve] VeinMiner - Usage: /veinminer [reload|toggle|help|status|mode|undo|config]",
                "[VeinMiner] VeinMiner has been disabled!", ""), out);
    }

    @Test
    void unknownNamesInTheConfigAreWarnedAndSkippedOrFallBack() throws Exception {
        String out = run("ores: [IRON_ORE, NOPE_ORE]\nlogs: [NOPE_LOG]\nauto_smelt_fuels: [NOPE_FUEL]\n"
                + "tool_list: [NOPE_PICKAXE]\neffects: {particles: {type: NOPE}, sounds: {type: NOPE}}\n",
                "join Steve", "hand Steve IRON_PICKAXE", "fill world 0 60 0 1 60 0 IRON_ORE", "break Steve 0 60 0",
                "tick");

        for (String warning : List.of("ore type in config: NOPE_ORE", "log type in config: NOPE_LOG",
                "fuel type in config: NOPE_FUEL", "tool type in config: NOPE_PICKAXE", "particle type in config: NOPE",
                "sound type in config: NOPE")) {
            assertTrue(out.contains("[VeinMiner] Invalid " + warning), warning);
        }
        assertTrue(out.contains("[world] particle CRIT at 1.5 60.5 0.5") && out.contains("sound BLOCK_STONE_BREAK"));
        assertTrue(out.contains("[Steve action bar] Vein mined 1 additional blocks!"), out);
    }
}
