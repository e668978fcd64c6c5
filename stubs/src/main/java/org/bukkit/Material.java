// Stand-in for the Bukkit API (not served here): the materials that the plug-in, its config and the console use.
package org.bukkit;

public enum Material {
    // Blocks: every constant before COAL
    AIR, STONE, DIRT, BLACK_STAINED_GLASS_PANE, FURNACE, CHEST, END_ROD, COAL_BLOCK, ANCIENT_DEBRIS,
    RAW_IRON_BLOCK, RAW_GOLD_BLOCK, RAW_COPPER_BLOCK,
    COAL_ORE, DEEPSLATE_COAL_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE,
    DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE, LAPIS_ORE, DEEPSLATE_LAPIS_ORE,
    REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG, MANGROVE_LOG, CHERRY_LOG,
    CRIMSON_STEM, WARPED_STEM,
    OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES,
    CHERRY_LEAVES,
    // Items
    COAL, CHARCOAL, BLAZE_ROD, LAVA_BUCKET, BUCKET, RAW_IRON, RAW_GOLD, RAW_COPPER, IRON_INGOT, GOLD_INGOT,
    COPPER_INGOT, NETHERITE_SCRAP, DIAMOND, EMERALD, LAPIS_LAZULI, REDSTONE, QUARTZ, GOLD_NUGGET,
    CLOCK, PAPER, EXPERIENCE_BOTTLE, SHIELD,
    WOODEN_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLDEN_PICKAXE, DIAMOND_PICKAXE, NETHERITE_PICKAXE,
    WOODEN_AXE, STONE_AXE, IRON_AXE, GOLDEN_AXE, DIAMOND_AXE, NETHERITE_AXE;

    public boolean isBlock() {
        return ordinal() < COAL.ordinal();
    }

    public short getMaxDurability() {
        // Only names ending in _PICKAXE or _AXE get a durability here; Bukkit gives SHIELD 336,
        // where this returns 0.
        if (!name().endsWith("_PICKAXE") && !name().endsWith("_AXE")) {
            return 0;
        }
        switch (name().substring(0, name().indexOf('_'))) {
            case "WOODEN":
                return 59;
            case "STONE":
                return 131;
            case "IRON":
                return 250;
            case "GOLDEN":
                return 32;
            case "DIAMOND":
                return 1561;
            default:
                return 2031;
        }
    }
}
