/*
 * Breaks a connected group of ore or log blocks when a player breaks one of them, spreading the
 * breaking over server ticks. A break event passes world, protection, sneak, mode, tool and
 * cooldown checks, a breadth-first search collects the group, and the vanilla break is cancelled
 * so a VeinMiningTask can be queued. A repeating timer then breaks a batch of that task's blocks
 * each tick and settles tool wear, experience and the action-bar message once its list is empty.
 * Right-clicking an ore runs the same search only to show particles and sounds, while every
 * handler reads fields filled by loadConfig.
 */
package com.dorrevo.veinminer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * One instance serves as plugin, listener and command executor, so onEnable registers this same
 * object for events and for the veinminer command, and all state lives in its fields.
 */
public class VeinMiner extends JavaPlugin implements Listener, CommandExecutor {
    // In-game mode Toggling for ore and tree mining
    private enum MiningMode {
        /**
         * A player with no stored mode counts as BOTH; OFF fails both allowsOre and allowsTree, so
         * it stops vein mining, tree felling and highlighting alike.
         */
        ORE, TREE, BOTH, OFF;

        public boolean allowsOre() {
            return this == ORE || this == BOTH;
        }

        public boolean allowsTree() {
            return this == TREE || this == BOTH;
        }

        /**
         * Matching lower-cases with Locale.ROOT, so "Ore" and "BOTH" work whatever the server's
         * default locale; null or any other word gives null, which the mode command reports as
         * invalid.
         */
        public static MiningMode fromInput(String input) {
            if (input == null) {
                return null;
            }
            switch (input.toLowerCase(Locale.ROOT)) {
                case "ore":
                    return ORE;
                case "tree":
                    return TREE;
                case "both":
                    return BOTH;
                case "off":
                    return OFF;
                default:
                    return null;
            }
        }
    }

    /**
     * One queued vein: the blocks still to break in search order, the type each must still have
     * when its turn comes, and a snapshot of the tool's wear. Damage builds up in currentDamage
     * and is written to the item once by completeTask rather than on every block.
     */
    private static final class VeinMiningTask {
        private final UUID playerId;
        /**
         * The queue processor polls blocks from the front; the task counts as finished once this
         * list is empty.
         */
        private final LinkedList<Block> blocks;
        private final boolean treeTask;
        /**
         * Null means any configured ore type is accepted; tree tasks always get the log type that
         * was first broken.
         */
        private final Material requiredType;
        /**
         * The main-hand stack at the moment of breaking; it stands in when the player has switched
         * items and is the stack removed when wear reaches the maximum.
         */
        private final ItemStack tool;
        private final Random random;
        private final boolean isDamageable;
        private final Damageable damageable;
        /**
         * Zero for items without durability, which turns off wear counting in processQueuedBlock
         * and the write-back in completeTask.
         */
        private final int maxDurability;
        private final boolean isUnbreakable;

        /**
         * Starts at the item's stored damage and rises by one per worn block.
         */
        private int currentDamage;
        private int blocksMined;
        /**
         * Ore experience and smelting experience are summed here and given in a single call at
         * completion.
         */
        private int totalExp;
        /**
         * Once set, later blocks add no wear and completeTask writes no damage back.
         */
        private boolean toolBroken;

        private VeinMiningTask(UUID playerId, Collection<Block> blocks, boolean treeTask, Material requiredType,
                ItemStack tool) {
            this.playerId = playerId;
            // Copied into a list so the queue can poll blocks in the caller's iteration order.
            this.blocks = new LinkedList<>(blocks);
            this.treeTask = treeTask;
            this.requiredType = requiredType;
            this.tool = tool;
            this.random = new Random();
            ItemMeta toolMeta = tool.getItemMeta();
            // The meta is cast once; completeTask later sets damage on this same object and
            // applies it to the item.
            this.isDamageable = toolMeta instanceof Damageable;
            this.damageable = isDamageable ? (Damageable) toolMeta : null;
            this.currentDamage = isDamageable ? damageable.getDamage() : 0;
            this.maxDurability = tool.getType().getMaxDurability();
            // A null meta counts as breakable.
            this.isUnbreakable = toolMeta != null && toolMeta.isUnbreakable();
        }
    }

    // Storage for ore/log/fuel types and per-player mode
    private final Set<Material> ORE_TYPES = new HashSet<>();
    private final Set<Material> LOG_TYPES = new HashSet<>();
    private final Set<Material> FUEL_TYPES = new HashSet<>();
    /**
     * Read through toolListMode: under "whitelist" only these tools pass, under "blacklist" these
     * tools fail, under any other mode the set is ignored.
     */
    private final Set<Material> toolList = new HashSet<>();
    /**
     * Both world sets hold trimmed, lower-cased names; isWorldEnabled lower-cases the world name
     * before looking it up.
     */
    private final Set<String> enabledWorlds = new HashSet<>();
    private final Set<String> disabledWorlds = new HashSet<>();
    /**
     * Last use per player in epoch milliseconds, written by applyCooldown, read by isOnCooldown
     * and pruned by the cleanup timer; the ore map also covers highlighting.
     */
    private final Map<UUID, Long> oreCooldowns = new ConcurrentHashMap<>();
    private final Map<UUID, Long> treeCooldowns = new ConcurrentHashMap<>();
    /**
     * Only players who ran toggle or mode have an entry; onDisable clears it, so chosen modes last
     * until the plugin stops.
     */
    private final Map<UUID, MiningMode> playerModes = new ConcurrentHashMap<>();
    /**
     * Holds a player while a task of theirs is queued; onBlockBreak refuses a second vein until
     * completeTask removes them, which keeps each player to one queued task.
     */
    private final Set<UUID> queuedPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Tasks run strictly one after another from the head, so a later player's vein starts only
     * when every earlier one is finished.
     */
    private final Queue<VeinMiningTask> miningQueue = new ArrayDeque<>();
    /**
     * Undo record per player, replaced by each new vein: the blocks chosen, the drops gathered
     * while breaking them, and the location of the first block.
     */
    private final Map<UUID, List<Block>> lastVeinBlocks = new ConcurrentHashMap<>();
    private final Map<UUID, List<ItemStack>> lastVeinDrops = new ConcurrentHashMap<>();
    private final Map<UUID, Location> lastVeinLocations = new ConcurrentHashMap<>();

    // Configuration variables
    private int maxHorizontalRange;
    private int maxVerticalRange;
    private boolean requireSameType;
    private boolean giveExp;
    private boolean takeDurability;
    /**
     * Trims a vein that already passed the maxVeinSize check; with the defaults 64 and 128, a
     * 100-block vein breaks its first 64 blocks in search order while a 129-block vein is refused
     * outright.
     */
    private int maxBlocks;
    private boolean showVeinMessage;
    private String veinMessage;
    private boolean enableHighlighting;
    private boolean sneakToVeinmine;
    /**
     * The ore cooldown also applies to highlighting; a value of zero or less turns a cooldown off.
     */
    private double oreCooldownSeconds;
    private double treeCooldownSeconds;
    private int maxVeinSize;
    /**
     * Blocks handled per tick for the task at the head of the queue; loadConfig keeps it at 1 or
     * more.
     */
    private int queueBatchSize;
    private boolean enableSilkTouchMode;
    private String toolListMode;
    private boolean enableTreeCapitator;
    /**
     * Serves both as the tree size limit and the number of logs broken, so a tree above it is
     * refused rather than trimmed.
     */
    private int treeCapitatorMaxBlocks;
    private boolean treeCapitatorSneakRequired;
    private boolean enableAutoSmelt;

    //configurable command toggles/perms
    private boolean cmdReloadEnabled;
    /**
     * Each permission string is read by hasCommandPermission: "default" or empty lets anyone run
     * the command, "op" needs operator status, anything else is a permission node.
     */
    private String cmdReloadPermission;
    private boolean cmdToggleEnabled;
    private String cmdTogglePermission;
    private boolean cmdHelpEnabled;
    private String cmdHelpPermission;
    private boolean cmdStatusEnabled;
    private String cmdStatusPermission;
    private boolean cmdModeEnabled;
    private String cmdModePermission;
    private boolean cmdUndoEnabled;
    private String cmdUndoPermission;

    //configurable other features
    private boolean enableParticleEffects;
    private boolean enableSoundEffects;
    private Particle miningParticle;
    private Sound miningSound;
    /**
     * Loaded from the config; onEnable then clears a flag whose protection plugin is not enabled.
     */
    private boolean enableWorldGuard;
    private boolean enableGriefPrevention;
    /**
     * Either leaf flag makes addLeavesToVein add leaves that touch the tree; breakLeaves also lets
     * that walk spread from leaf to leaf.
     */
    private boolean treeCapitatorBreakLeaves;
    private boolean treeCapitatorDecayLeaves;
    /**
     * In seconds; also the age after which a cooldown entry is dropped. Zero or less means no
     * cleanup timer is started.
     */
    private int cooldownCleanupInterval;

    /**
     * Null whenever no queue timer is scheduled; ensureQueueProcessorRunning relies on this to
     * keep at most one timer.
     */
    private BukkitTask queueProcessor;
    private BukkitTask cooldownCleanupTask;
    /**
     * Used for ore experience rolls; each task has its own Random for Unbreaking rolls.
     */
    private Random random = new Random();
    /**
     * The title is the only thing onInventoryClick uses to recognise the configuration screen.
     */
    private static final String CONFIG_GUI_TITLE = ChatColor.DARK_BLUE + "VeinMiner Configuration";

    /**
     * The config has to be loaded first: startCooldownCleanupTask reads its interval and
     * checkProtectionPlugins narrows the protection flags it set.
     */
    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadConfig();
        getServer().getPluginManager().registerEvents(this, this);
        // The null check lets the plugin enable even when the command is not declared in its
        // description; events still work then.
        if (getCommand("veinminer") != null) {
            getCommand("veinminer").setExecutor(this);
        }
        startCooldownCleanupTask();
        checkProtectionPlugins();
        getLogger().info("VeinMiner has been enabled with scan range: " + maxHorizontalRange
                + " blocks horizontal, " + maxVerticalRange + " blocks vertical");
    }

    /**
     * The interval in seconds becomes ticks at 20 per second, so the default 300 runs every 6000
     * ticks on the main thread. Entries older than the interval are removed; with the default
     * 2-second cooldowns only long-expired entries go, while an interval shorter than a cooldown
     * would end that cooldown early.
     */
    private void startCooldownCleanupTask() {
        if (cooldownCleanupInterval > 0) {
            cooldownCleanupTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
                long currentTime = System.currentTimeMillis();
                long maxAge = cooldownCleanupInterval * 1000L;
                oreCooldowns.entrySet().removeIf(entry -> currentTime - entry.getValue() > maxAge);
                treeCooldowns.entrySet().removeIf(entry -> currentTime - entry.getValue() > maxAge);
            }, cooldownCleanupInterval * 20L, cooldownCleanupInterval * 20L);
        }
    }

    /**
     * A flag enabled in the config is turned off here when its plugin is not running, so
     * checkProtection then skips that lookup.
     */
    private void checkProtectionPlugins() {
        enableWorldGuard = enableWorldGuard && getServer().getPluginManager().isPluginEnabled("WorldGuard");
        enableGriefPrevention = enableGriefPrevention
                && getServer().getPluginManager().isPluginEnabled("GriefPrevention");
        if (enableWorldGuard)
            getLogger().info("WorldGuard integration enabled");
        if (enableGriefPrevention)
            getLogger().info("GriefPrevention integration enabled");
    }

    /**
     * Timers are cancelled before the collections are cleared so neither runs against emptied
     * state; tasks still queued are dropped without their wear or experience being applied.
     */
    @Override
    public void onDisable() {
        if (queueProcessor != null) {
            queueProcessor.cancel();
            queueProcessor = null;
        }
        if (cooldownCleanupTask != null) {
            cooldownCleanupTask.cancel();
            cooldownCleanupTask = null;
        }
        miningQueue.clear();
        queuedPlayers.clear();
        oreCooldowns.clear();
        treeCooldowns.clear();
        playerModes.clear();
        lastVeinBlocks.clear();
        lastVeinDrops.clear();
        lastVeinLocations.clear();
        getLogger().info("VeinMiner has been disabled!");
    }

    /**
     * Registers a default for every key, writes missing ones to the file, then reads everything
     * into fields. The material and world sets are cleared and refilled, so a reload replaces
     * their contents rather than adding to them.
     */
    private void loadConfig() {
        FileConfiguration config = getConfig();

        // Set default values
        config.addDefault("max_horizontal_range", 5);
        config.addDefault("max_vertical_range", 5);
        config.addDefault("require_same_type", true);
        config.addDefault("give_exp", true);
        config.addDefault("take_durability", true);
        config.addDefault("max_blocks", 64);
        config.addDefault("show_vein_message", true);
        config.addDefault("vein_message", "&aVein mined &e%blocks% &aadditional blocks!");
        config.addDefault("enable_highlighting", true);
        config.addDefault("sneak_to_veinmine", false);
        config.addDefault("cooldown_seconds", 2.0); // Legacy fallback
        config.addDefault("ore_cooldown_seconds", 2.0); // Cooldown on vein mining
        config.addDefault("tree_cooldown_seconds", 2.0); // Cooldown on tree mining
        config.addDefault("max_vein_size", 128);
        config.addDefault("queue_batch_size", 8);
        config.addDefault("enable_silk_touch_mode", false);
        config.addDefault("tool_list_mode", "blacklist");
        config.addDefault("tool_list", Arrays.asList("WOODEN_PICKAXE"));
        config.addDefault("enable_tree_capitator", true);
        config.addDefault("tree_capitator_max_blocks", 64);
        config.addDefault("tree_capitator_sneak_required", false);
        config.addDefault("enable_auto_smelt", false);
        config.addDefault("enabled_worlds", Arrays.asList());
        config.addDefault("disabled_worlds", Arrays.asList());

        // Command settings
        config.addDefault("commands.reload.enabled", true);
        // "op" and "default" are keywords for hasCommandPermission, not permission nodes.
        config.addDefault("commands.reload.permission", "op");
        config.addDefault("commands.toggle.enabled", true);
        config.addDefault("commands.toggle.permission", "default");
        config.addDefault("commands.help.enabled", true);
        config.addDefault("commands.help.permission", "default");
        config.addDefault("commands.status.enabled", true);
        config.addDefault("commands.status.permission", "default");
        // Alt-mode input commands (/veinminer mode ore, tree, both, off)
        config.addDefault("commands.mode.enabled", true);
        config.addDefault("commands.mode.permission", "default");
        config.addDefault("commands.undo.enabled", true);
        config.addDefault("commands.undo.permission", "op");

        // Automated smelting settings
        List<String> defaultFuels = Arrays.asList(
                "COAL",
                "CHARCOAL",
                "COAL_BLOCK",
                "LAVA_BUCKET",
                "BLAZE_ROD");
        config.addDefault("auto_smelt_fuels", defaultFuels);

        // Default log types
        List<String> defaultLogs = Arrays.asList(
                "OAK_LOG", "SPRUCE_LOG", "BIRCH_LOG", "JUNGLE_LOG",
                "ACACIA_LOG", "DARK_OAK_LOG", "MANGROVE_LOG", "CHERRY_LOG",
                "CRIMSON_STEM", "WARPED_STEM");
        config.addDefault("logs", defaultLogs);

        // Default ore types
        List<String> defaultOres = Arrays.asList(
                "COAL_ORE", "DEEPSLATE_COAL_ORE",
                "IRON_ORE", "DEEPSLATE_IRON_ORE",
                "GOLD_ORE", "DEEPSLATE_GOLD_ORE",
                "DIAMOND_ORE", "DEEPSLATE_DIAMOND_ORE",
                "EMERALD_ORE", "DEEPSLATE_EMERALD_ORE",
                "LAPIS_ORE", "DEEPSLATE_LAPIS_ORE",
                "REDSTONE_ORE", "DEEPSLATE_REDSTONE_ORE",
                "COPPER_ORE", "DEEPSLATE_COPPER_ORE",
                "NETHER_GOLD_ORE", "NETHER_QUARTZ_ORE");
        config.addDefault("ores", defaultOres);

        // Effects settings
        config.addDefault("effects.particles.enabled", true);
        config.addDefault("effects.particles.type", "CRIT");
        config.addDefault("effects.sounds.enabled", true);
        config.addDefault("effects.sounds.type", "BLOCK_STONE_BREAK");

        // Tree capitator settings
        config.addDefault("tree_capitator_break_leaves", false);
        config.addDefault("tree_capitator_decay_leaves", true);

        // Protection settings
        config.addDefault("protection.worldguard.enabled", true);
        config.addDefault("protection.griefprevention.enabled", true);

        config.addDefault("cooldown_cleanup_interval", 300); // 5 minutes

        // copyDefaults puts every default missing from the file into it, so the save below writes
        // out a full config.
        config.options().copyDefaults(true);
        saveConfig();

        // Load values
        maxHorizontalRange = config.getInt("max_horizontal_range");
        maxVerticalRange = config.getInt("max_vertical_range");
        requireSameType = config.getBoolean("require_same_type");
        giveExp = config.getBoolean("give_exp");
        takeDurability = config.getBoolean("take_durability");
        maxBlocks = config.getInt("max_blocks");
        showVeinMessage = config.getBoolean("show_vein_message");
        veinMessage = config.getString("vein_message");
        enableHighlighting = config.getBoolean("enable_highlighting");
        sneakToVeinmine = config.getBoolean("sneak_to_veinmine");
        maxVeinSize = config.getInt("max_vein_size");
        // Math.max keeps at least one block per tick, so a 0 or negative value cannot stall the
        // queue.
        queueBatchSize = Math.max(1, config.getInt("queue_batch_size", 8));
        enableSilkTouchMode = config.getBoolean("enable_silk_touch_mode");
        toolListMode = config.getString("tool_list_mode", "blacklist");
        enableTreeCapitator = config.getBoolean("enable_tree_capitator");
        treeCapitatorMaxBlocks = config.getInt("tree_capitator_max_blocks");
        treeCapitatorSneakRequired = config.getBoolean("tree_capitator_sneak_required");
        enableAutoSmelt = config.getBoolean("enable_auto_smelt");
        double legacyCooldown = config.getDouble("cooldown_seconds", 2.0);
        oreCooldownSeconds = config.contains("ore_cooldown_seconds") ? config.getDouble("ore_cooldown_seconds")
                : legacyCooldown;
        treeCooldownSeconds = config.contains("tree_cooldown_seconds") ? config.getDouble("tree_cooldown_seconds")
                : legacyCooldown;

        // Load command settings
        cmdReloadEnabled = config.getBoolean("commands.reload.enabled");
        cmdReloadPermission = config.getString("commands.reload.permission");
        cmdToggleEnabled = config.getBoolean("commands.toggle.enabled");
        cmdTogglePermission = config.getString("commands.toggle.permission");
        cmdHelpEnabled = config.getBoolean("commands.help.enabled");
        cmdHelpPermission = config.getString("commands.help.permission");
        cmdStatusEnabled = config.getBoolean("commands.status.enabled");
        cmdStatusPermission = config.getString("commands.status.permission");
        cmdModeEnabled = config.getBoolean("commands.mode.enabled");
        cmdModePermission = config.getString("commands.mode.permission");
        cmdUndoEnabled = config.getBoolean("commands.undo.enabled");
        cmdUndoPermission = config.getString("commands.undo.permission");

        // Load effects settings
        enableParticleEffects = config.getBoolean("effects.particles.enabled");
        String particleName = config.getString("effects.particles.type", "CRIT");
        try {
            // An unknown particle name falls back to CRIT with a warning instead of failing the
            // load; the sound below works the same way with BLOCK_STONE_BREAK.
            miningParticle = Particle.valueOf(particleName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            miningParticle = Particle.CRIT;
            getLogger().warning("Invalid particle type in config: " + particleName);
        }

        enableSoundEffects = config.getBoolean("effects.sounds.enabled");
        String soundName = config.getString("effects.sounds.type", "BLOCK_STONE_BREAK");
        try {
            miningSound = Sound.valueOf(soundName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            miningSound = Sound.BLOCK_STONE_BREAK;
            getLogger().warning("Invalid sound type in config: " + soundName);
        }

        // Load other settings
        treeCapitatorBreakLeaves = config.getBoolean("tree_capitator_break_leaves");
        treeCapitatorDecayLeaves = config.getBoolean("tree_capitator_decay_leaves");
        // These are the raw config values; only onEnable passes them through
        // checkProtectionPlugins.
        enableWorldGuard = config.getBoolean("protection.worldguard.enabled");
        enableGriefPrevention = config.getBoolean("protection.griefprevention.enabled");
        cooldownCleanupInterval = config.getInt("cooldown_cleanup_interval");

        // Load log types
        loadMaterialSet(config.getStringList("logs"), LOG_TYPES, "Invalid log type in config: ");

        // Load fuel types
        loadMaterialSet(config.getStringList("auto_smelt_fuels"),
                FUEL_TYPES, "Invalid fuel type in config: ");

        // Load ore types
        loadMaterialSet(config.getStringList("ores"), ORE_TYPES, "Invalid ore type in config: ");

        // Load tool list
        loadMaterialSet(config.getStringList("tool_list"), toolList, "Invalid tool type in config: ");

        // Load world lists
        loadWorldSet(config.getStringList("enabled_worlds"), enabledWorlds);
        loadWorldSet(config.getStringList("disabled_worlds"), disabledWorlds);
    }

    /**
     * Names are upper-cased before Material.valueOf, so "coal_ore" and "COAL_ORE" give the same
     * material and duplicates collapse in the set; an unknown name is logged with the given prefix
     * and skipped while the rest still load.
     */
    private void loadMaterialSet(List<String> values, Set<Material> target, String warningPrefix) {
        target.clear();
        for (String name : values) {
            try {
                Material material = Material.valueOf(name.toUpperCase(Locale.ROOT));
                target.add(material);
            } catch (IllegalArgumentException e) {
                getLogger().warning(warningPrefix + name);
            }
        }
    }

    /**
     * Null entries and names blank after trimming are skipped; " World_Nether " is stored as
     * "world_nether".
     */
    private void loadWorldSet(List<String> worlds, Set<String> target) {
        target.clear();
        for (String worldName : worlds) {
            if (worldName == null) {
                continue;
            }
            String normalized = worldName.trim().toLowerCase(Locale.ROOT);
            if (!normalized.isEmpty()) {
                target.add(normalized);
            }
        }
    }

    /**
     * Decides whether a broken block starts a vein. Cheap checks run before the search, and the
     * event is only cancelled once the vein is accepted, so every early return leaves the normal
     * single-block break as it was.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Leaves breaks already cancelled by other listeners alone.
        if (event.isCancelled())
            return;

        Player player = event.getPlayer();
        Block brokenBlock = event.getBlock();
        Material brokenType = brokenBlock.getType();

        // Check if world is enabled
        if (!isWorldEnabled(brokenBlock.getWorld())) {
            return;
        }

        // Check protection plugins
        if (!checkProtection(player, brokenBlock)) {
            return;
        }

        // Check if sneaking is required
        if (sneakToVeinmine && !player.isSneaking()) {
            return;
        }

        // A type listed both as ore and as log must be allowed by both mode checks and is then
        // handled as a log.
        boolean isLog = LOG_TYPES.contains(brokenType);
        boolean isOre = ORE_TYPES.contains(brokenType);

        if (!isOre && !isLog) {
            return;
        }

        UUID playerId = player.getUniqueId();
        MiningMode playerMode = getPlayerMode(playerId);
        if (playerMode == MiningMode.OFF) {
            return;
        }
        if (isOre && !playerMode.allowsOre()) {
            return;
        }
        if (isLog && !playerMode.allowsTree()) {
            return;
        }
        // A second vein is refused while one is queued; the message is sent but the single block
        // still breaks normally.
        if (queuedPlayers.contains(playerId)) {
            player.sendMessage(ChatColor.RED + "You already have a queued vein mining action.");
            return;
        }

        ItemStack tool = player.getInventory().getItemInMainHand();
        // An empty hand never vein mines.
        if (tool == null || tool.getType() == Material.AIR) {
            return;
        }

        // Determine max blocks and size based on type
        int maxBlocksToUse;
        int maxSizeToUse;

        if (isLog) {
            // Tree mining checks
            if (!enableTreeCapitator) {
                return;
            }
            if (treeCapitatorSneakRequired && !player.isSneaking()) {
                return;
            }
            // Tree felling needs a material whose name ends in _AXE and then passes the same tool
            // list as pickaxes.
            if (!isAxe(tool.getType())) {
                return;
            }
            if (!isToolListAllowed(tool.getType())) {
                return;
            }
            // The cooldown is checked after the tool so its message only appears for an otherwise
            // valid attempt.
            if (isOnCooldown(player, true, "Tree mining")) {
                return;
            }
            maxBlocksToUse = treeCapitatorMaxBlocks;
            maxSizeToUse = treeCapitatorMaxBlocks;
        } else {
            // Ore mining checks
            if (!isToolValid(tool.getType())) {
                return;
            }
            if (isOnCooldown(player, false, "Vein mining")) {
                return;
            }
            maxBlocksToUse = maxBlocks;
            maxSizeToUse = maxVeinSize;
        }

        // The search stops once it holds more than scanLimit blocks, so it never walks a huge vein
        // to its end: with maxVeinSize 128 the limit is 129, a search can stop at 130, and any
        // count above 128 is refused while a vein of exactly 128 passes.
        int scanLimit = maxSizeToUse + 1;
        Set<Block> veinBlocks = new LinkedHashSet<>();

        if (isLog) {
            findAdjacentLogs(brokenBlock, brokenType, veinBlocks, scanLimit);
        } else {
            // With requireSameType off, null lets the search join any configured ores, such as
            // coal next to iron.
            findAdjacentOres(brokenBlock, requireSameType ? brokenType : null, veinBlocks, brokenBlock, scanLimit);
        }

        // The whole action is refused and the first block still breaks normally, because the event
        // is not yet cancelled.
        if (veinBlocks.size() > maxSizeToUse) {
            player.sendMessage(ChatColor.RED + (isLog ? "Tree" : "Vein") + " is too large! Maximum size is "
                    + maxSizeToUse + " blocks.");
            return;
        }

        // Cancel the event and handle mining ourselves
        event.setCancelled(true);
        // With the event cancelled, vanilla drops and experience for the first block are
        // suppressed as well; it is the first entry of veinBlocks, so the queue breaks and drops
        // it like the rest.
        event.setDropItems(false);
        event.setExpToDrop(0);

        // Limit blocks based on type
        if (veinBlocks.size() > maxBlocksToUse) {
            // LinkedHashSet keeps search order, so trimming keeps the broken block and those found
            // first in the breadth-first search.
            veinBlocks = veinBlocks.stream()
                    .limit(maxBlocksToUse)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        }

        // The leaves fall with the tree without counting against its size
        if (isLog && (treeCapitatorBreakLeaves || treeCapitatorDecayLeaves)) {
            addLeavesToVein(veinBlocks, brokenBlock);
        }

        // The cooldown starts when the task is queued, not when it finishes.
        applyCooldown(playerId, isLog);

        VeinMiningTask task = new VeinMiningTask(
                playerId,
                veinBlocks,
                isLog,
                (requireSameType || isLog) ? brokenType : null,
                tool);

        // Store for undo
        lastVeinBlocks.put(playerId, new ArrayList<>(veinBlocks));
        // The drops list starts empty and processQueuedBlock fills it as blocks break; the whole
        // record is replaced before the task is queued.
        lastVeinDrops.put(playerId, new ArrayList<>());
        lastVeinLocations.put(playerId, brokenBlock.getLocation());
        // Queuing last means the player is marked queued only after all checks and the undo record
        // are in place.
        enqueueMiningTask(task);
    }

    /**
     * Returns false only when an enabled protection plugin reports the break as disallowed. Both
     * lookups use reflection, so neither plugin is needed to load this class; an exception in the
     * WorldGuard lookup falls through to the next check, and one in the GriefPrevention lookup
     * allows the break.
     */
    private boolean checkProtection(Player player, Block block) {
        if (enableWorldGuard) {
            try {
                Class<?> worldGuardClass = Class.forName("com.sk89q.worldguard.WorldGuard");
                Class<?> platformClass = Class.forName("com.sk89q.worldguard.bukkit.WorldGuardPlugin");
                platformClass.getMethod("getInstance").invoke(null);
                Object session = worldGuardClass.getMethod("getInstance").invoke(null)
                        .getClass().getMethod("getPlatform").invoke(worldGuardClass.getMethod("getInstance").invoke(null))
                        .getClass().getMethod("getSessionManager").invoke(
                                worldGuardClass.getMethod("getInstance").invoke(null)
                                        .getClass().getMethod("getPlatform")
                                        .invoke(worldGuardClass.getMethod("getInstance").invoke(null)))
                        .getClass().getMethod("get", Player.class).invoke(
                                worldGuardClass.getMethod("getInstance").invoke(null)
                                        .getClass().getMethod("getPlatform")
                                        .invoke(worldGuardClass.getMethod("getInstance").invoke(null))
                                        .getClass().getMethod("getSessionManager").invoke(
                                                worldGuardClass.getMethod("getInstance").invoke(null)
                                                        .getClass().getMethod("getPlatform")
                                                        .invoke(worldGuardClass.getMethod("getInstance").invoke(null))),
                                player);
                Object query = session.getClass().getMethod("createQuery").invoke(session);
                Object state = query.getClass().getMethod("buildState").invoke(query);
                Object flag = Class.forName("com.sk89q.worldguard.protection.flags.Flags")
                        .getField("BLOCK_BREAK").get(null);
                Class<?> stateFlagClass = Class.forName("com.sk89q.worldguard.protection.flags.StateFlag");
                Object result = state.getClass().getMethod("test", 
                    Class.forName("com.sk89q.worldguard.protection.flags.Flag"), stateFlagClass)
                    .invoke(state, flag, stateFlagClass.getMethod("valueOf", String.class).invoke(null, "DENY"));
                // A true result from the state test is taken as a denial.
                if (result != null && (Boolean) result) {
                    return false;
                }
            } catch (Exception e) {
                // WorldGuard not present or API changed, skip
            }
        }

        if (enableGriefPrevention) {
            try {
                Class<?> gpClass = Class.forName("me.ryanhamshire.GriefPrevention.GriefPrevention");
                Object instance = gpClass.getMethod("getInstance").invoke(null);
                Object dataStore = instance.getClass().getMethod("getDataStore").invoke(instance);
                // A null claim means the location is unclaimed and the break is allowed.
                Object claim = dataStore.getClass().getMethod("getClaimAt", Location.class, 
                    boolean.class, Player.class).invoke(dataStore, block.getLocation(), false, player);
                if (claim == null) {
                    return true; // No claim here
                }
                // Check if player can build in this claim
                Object allowBuild = claim.getClass().getMethod("allowBuild", Player.class, Material.class)
                    .invoke(claim, player, block.getType());
                // Once GriefPrevention is enabled and a claim exists, its allowBuild answer
                // decides the result directly.
                if ((Boolean) allowBuild) {
                    return true; // Player can build
                } else {
                    return false; // Player cannot build
                }
            } catch (Exception e) {
                // GriefPrevention not present or API changed, skip
                return true;
            }
        }

        return true;
    }

    /**
     * Breadth-first walk from every log in the vein over all 26 neighbours, adding blocks whose
     * type name ends in _LEAVES. With only the decay flag, leaves are added but not walked from,
     * so only leaves touching a log are taken; with breakLeaves, connected leaves are followed
     * with no range or count limit.
     */
    private void addLeavesToVein(Set<Block> veinBlocks, Block logBlock) {
        // Find leaves adjacent to logs in the vein
        Queue<Block> queue = new LinkedList<>(veinBlocks);
        // Seeding visited with the vein keeps logs out of the results and stops any leaf being
        // added twice.
        Set<Block> visited = new HashSet<>(veinBlocks);
        
        while (!queue.isEmpty()) {
            Block current = queue.poll();
            
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        // Skipping the zero offset leaves the 26 surrounding blocks, diagonals
                        // included.
                        if (x == 0 && y == 0 && z == 0) continue;
                        
                        Block adjacent = current.getRelative(x, y, z);
                        if (visited.contains(adjacent)) continue;
                        
                        Material type = adjacent.getType();
                        // Matching by name suffix covers the leaves of every wood without listing
                        // them.
                        if (type.name().endsWith("_LEAVES") || type.name().endsWith("_LEAVES_DECAY")) {
                            visited.add(adjacent);
                            veinBlocks.add(adjacent);
                            if (treeCapitatorBreakLeaves) {
                                queue.add(adjacent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Right-clicking an ore with a valid pickaxe previews its vein with the same search and limits
     * as breaking, without breaking anything. It shares the ore cooldown, so highlighting also
     * delays the next vein mine.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!enableHighlighting || event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        Block block = event.getClickedBlock();
        // Only configured ores can be highlighted; logs cannot.
        if (block == null || !ORE_TYPES.contains(block.getType()))
            return;

        if (!isWorldEnabled(block.getWorld())) {
            return;
        }

        Player player = event.getPlayer();
        MiningMode playerMode = getPlayerMode(player.getUniqueId());
        // Highlighting needs a mode allowing ores, so players in TREE or OFF mode cannot
        // highlight.
        if (!playerMode.allowsOre()) {
            return;
        }
        ItemStack tool = player.getInventory().getItemInMainHand();

        if (tool == null || tool.getType() == Material.AIR)
            return;
        if (!isToolValid(tool.getType()))
            return;

        if (isOnCooldown(player, false, "Highlighting")) {
            return;
        }

        // Find vein blocks and highlight them with particles
        Set<Block> veinBlocks = new LinkedHashSet<>();
        // Same scan limit as in onBlockBreak: one more than maxVeinSize, so an oversized vein is
        // detected without a full walk.
        findAdjacentOres(block, requireSameType ? block.getType() : null, veinBlocks, block, maxVeinSize + 1);

        if (veinBlocks.size() > maxVeinSize) {
            player.sendMessage(ChatColor.RED + "Vein is too large to highlight! Maximum size is " + maxVeinSize + " blocks.");
            return;
        }

        // Limit blocks to highlight
        if (veinBlocks.size() > maxBlocks) {
            // Only the first maxBlocks blocks are shown, the same number a break would take.
            veinBlocks = veinBlocks.stream()
                    .limit(maxBlocks)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        }

        for (Block veinBlock : veinBlocks) {
            if (enableParticleEffects) {
                // The 0.5 offset puts the particles in the block's centre; 5 particles are spread
                // up to 0.2 on each axis.
                veinBlock.getWorld().spawnParticle(miningParticle,
                        veinBlock.getLocation().add(0.5, 0.5, 0.5), 5, 0.2, 0.2, 0.2, 0.01);
            }
            if (enableSoundEffects) {
                veinBlock.getWorld().playSound(veinBlock.getLocation(),
                        miningSound, 0.5f, 1.0f);
            }
        }

        // Report the size of the highlighted vein
        player.sendMessage(ChatColor.GOLD + "Highlighted ore vein of " + veinBlocks.size() + " blocks!");

        // Prevent normal block interaction (opening chests, etc.)
        event.setCancelled(true);

        // Applied only after a successful highlight, so a refused or too-large vein costs no
        // cooldown.
        applyCooldown(player.getUniqueId(), false);
    }

    /**
     * The player is marked queued together with the offer, so the check in onBlockBreak sees the
     * task at once.
     */
    private void enqueueMiningTask(VeinMiningTask task) {
        miningQueue.offer(task);
        queuedPlayers.add(task.playerId);
        ensureQueueProcessorRunning();
    }

    /**
     * Starts a main-thread timer running every tick if none exists. Each run works on the head
     * task only, handling up to queueBatchSize blocks: a 20-block vein with batch size 8 takes
     * three ticks, 8, 8 and 4. When the queue is found empty the timer cancels itself and clears
     * the field, so the next enqueue starts a new one.
     */
    private void ensureQueueProcessorRunning() {
        if (queueProcessor != null) {
            return;
        }

        queueProcessor = Bukkit.getScheduler().runTaskTimer(this, () -> {
            try {
                VeinMiningTask currentTask = miningQueue.peek();
                if (currentTask == null) {
                    queueProcessor.cancel();
                    queueProcessor = null;
                    return;
                }

                // An offline player's task is closed without a player, which only releases the
                // queued flag; its remaining blocks stay in the world.
                Player player = Bukkit.getPlayer(currentTask.playerId);
                if (player == null || !player.isOnline()) {
                    completeTask(currentTask, null);
                    miningQueue.poll();
                    return;
                }

                int processed = 0;
                // processed counts polled blocks, including those processQueuedBlock skips, so a
                // tick never handles more than queueBatchSize blocks.
                while (processed < queueBatchSize && !currentTask.blocks.isEmpty()) {
                    Block block = currentTask.blocks.poll();
                    if (block != null) {
                        processQueuedBlock(currentTask, player, block);
                    }
                    processed++;
                }

                // A task leaves the queue in the tick its last block is handled; the next task
                // starts on the following tick.
                if (currentTask.blocks.isEmpty()) {
                    completeTask(currentTask, player);
                    miningQueue.poll();
                }
            } catch (Exception e) {
                // Any exception empties the queue and all queued flags and stops the timer;
                // dropped tasks never reach completeTask, so their wear and experience are not
                // applied.
                getLogger().severe("Error in vein mining queue processor: " + e.getMessage());
                e.printStackTrace();
                miningQueue.clear();
                queuedPlayers.clear();
                queueProcessor.cancel();
                queueProcessor = null;
            }
        }, 1L, 1L);
    }

    /**
     * Breaks one block of a task. Because this runs ticks after the search, each block is checked
     * again for world, protection and type, and a block that fails is skipped without drops, wear
     * or count.
     */
    private void processQueuedBlock(VeinMiningTask task, Player player, Block block) {
        // Check world enabled
        if (!isWorldEnabled(block.getWorld())) {
            return;
        }

        // Check protection
        if (!checkProtection(player, block)) {
            return;
        }

        Material currentType = block.getType();
        // For trees a block passes if it still has the log type or any type whose name ends in
        // _LEAVES; requiredType is always set for tree tasks, so the null test does not reject
        // them.
        if (task.treeTask) {
            if (task.requiredType == null || !currentType.equals(task.requiredType)
                    && !currentType.name().endsWith("_LEAVES")) {
                return;
            }
        } else {
            // With no required type any configured ore passes, matching the mixed-ore search.
            boolean validOre = task.requiredType == null
                    ? ORE_TYPES.contains(currentType)
                    : currentType.equals(task.requiredType);
            if (!validOre) {
                return;
            }
        }

        // The stored tool is used when the hand is empty or holds a different stack, so drops and
        // enchantments follow the tool that started the vein.
        ItemStack currentTool = player.getInventory().getItemInMainHand();
        if (currentTool == null || currentTool.getType() == Material.AIR || !currentTool.equals(task.tool)) {
            currentTool = task.tool;
        }

        // Get exp before breaking
        int expDrop = task.treeTask || currentTool.containsEnchantment(Enchantment.SILK_TOUCH) ? 0
                : getOreExpDrop(currentType, currentTool);
        // No experience for trees or Silk Touch tools; otherwise getOreExpDrop rolls an amount and
        // applies Fortune.
        task.totalExp += expDrop;

        // Handle drops and auto-smelt
        Collection<ItemStack> drops = block.getDrops(currentTool, player);
        // getDrops takes the tool into account, so the drops recorded for undo already reflect
        // Fortune or Silk Touch; if the undo entry is missing, they go into a fresh list that is
        // not stored.
        List<ItemStack> dropsList = new ArrayList<>(drops);
        
        // Store drops for undo
        lastVeinDrops.getOrDefault(task.playerId, new ArrayList<>()).addAll(dropsList);
        
        // At most one fuel item is used per block, for its first smeltable drop; later smeltable
        // drops of the same block, and any drop when no fuel is found, fall to the ground raw. All
        // drops land at the block, not in the inventory.
        if (!task.treeTask && enableAutoSmelt && !currentTool.containsEnchantment(Enchantment.SILK_TOUCH)) {
            boolean fuelConsumed = false;
            for (ItemStack drop : dropsList) {
                ItemStack smeltedDrop = getSmeltedItem(drop);
                if (smeltedDrop != null && !fuelConsumed && consumeFuel(player)) {
                    block.getWorld().dropItemNaturally(block.getLocation(), smeltedDrop);
                    // Smelting experience depends on the raw drop's type only, e.g. 1 for RAW_IRON
                    // whatever the stack size.
                    task.totalExp += getSmeltExp(drop.getType());
                    fuelConsumed = true;
                } else {
                    block.getWorld().dropItemNaturally(block.getLocation(), drop);
                }
            }
        } else {
            for (ItemStack drop : dropsList) {
                block.getWorld().dropItemNaturally(block.getLocation(), drop);
            }
        }

        // Handle silk touch mode (not for trees): the silk-touched block is among the drops above, so the ore goes
        if (!task.treeTask && enableSilkTouchMode && currentTool.containsEnchantment(Enchantment.SILK_TOUCH)) {
            Material silkTouchedBlock = getSilkTouchedBlock(currentType);
            if (silkTouchedBlock != null) {
                block.setType(Material.AIR);
            } else {
                block.setType(Material.AIR);
            }
        } else {
            block.setType(Material.AIR);
        }

        // Particle/sound effects
        if (enableParticleEffects) {
            // Three particles spread up to 0.1 around the block centre, fewer than the highlight
            // uses.
            block.getWorld().spawnParticle(miningParticle, block.getLocation().add(0.5, 0.5, 0.5), 3, 0.1, 0.1, 0.1, 0.01);
        }
        if (enableSoundEffects) {
            block.getWorld().playSound(block.getLocation(), miningSound, 0.3f, 1.0f);
        }

        // With Unbreaking level n a block costs a point only when nextInt(n + 1) is 0, e.g. level
        // 3 wears on 1 in 4 blocks. When the count reaches the maximum, the stored tool stack is
        // removed from the inventory and no further wear is counted.
        if (takeDurability && !task.isUnbreakable && task.maxDurability > 0 && task.isDamageable && !task.toolBroken) {
            int unbreakingLevel = currentTool.getEnchantmentLevel(Enchantment.UNBREAKING);
            boolean takeDamage = true;
            if (unbreakingLevel > 0) {
                takeDamage = task.random.nextInt(unbreakingLevel + 1) == 0;
            }
            if (takeDamage) {
                // Damage is only counted here; the item itself is updated in completeTask.
                task.currentDamage++;
                if (task.currentDamage >= task.maxDurability) {
                    task.toolBroken = true;
                    player.getInventory().removeItem(task.tool);
                    player.sendMessage(ChatColor.RED + "Your tool broke from mining the vein!");
                }
            }
        }

        // Only blocks that passed every check are counted; completeTask uses the count for
        // experience and the message.
        task.blocksMined++;
    }

    /**
     * Settles a finished or abandoned task. With a player, accumulated damage is written into the
     * main-hand item if it still equals the stored stack, otherwise into the stored stack;
     * experience comes in one call and the action bar counts blocks beyond the first, so 5 mined
     * shows 4. The queued flag is released in every case, including a null player.
     */
    private void completeTask(VeinMiningTask task, Player player) {
        if (player != null) {
            if (takeDurability && !task.isUnbreakable && task.maxDurability > 0 && task.isDamageable && !task.toolBroken) {
                ItemStack currentTool = player.getInventory().getItemInMainHand();
                // ItemStack.equals compares type, amount and meta, so a changed held item sends
                // the damage to the stored stack instead.
                if (currentTool != null && currentTool.equals(task.tool)) {
                    task.damageable.setDamage(task.currentDamage);
                    currentTool.setItemMeta(task.damageable);
                } else if (task.tool != null) {
                    task.damageable.setDamage(task.currentDamage);
                    task.tool.setItemMeta(task.damageable);
                }
            }

            // A task with no block actually broken gives no experience and no message.
            if (task.blocksMined > 0) {
                if (giveExp) {
                    player.giveExp(task.totalExp);
                }

                if (showVeinMessage && task.blocksMined > 1) {
                    int additionalBlocks = task.blocksMined - 1;
                    // %blocks% is the only placeholder; & colour codes are translated after it is
                    // filled in.
                    String msg = veinMessage.replace("%blocks%", String.valueOf(additionalBlocks));
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                            new TextComponent(
                                    ChatColor.translateAlternateColorCodes('&', msg)));
                }
            }
        }

        queuedPlayers.remove(task.playerId);
    }

    /**
     * Compares now against the last recorded use and tells the player the rest to one decimal:
     * with a 2.0-second cooldown and 500 ms gone, it prints 1.5. A missing entry counts as time 0,
     * long past, and a cooldown of zero or less never blocks.
     */
    private boolean isOnCooldown(Player player, boolean treeTask, String actionName) {
        double cooldown = treeTask ? treeCooldownSeconds : oreCooldownSeconds;
        if (cooldown <= 0) {
            return false;
        }
        Map<UUID, Long> cooldownMap = treeTask ? treeCooldowns : oreCooldowns;
        long currentTime = System.currentTimeMillis();
        long lastUse = cooldownMap.getOrDefault(player.getUniqueId(), 0L);
        if (currentTime - lastUse < (cooldown * 1000)) {
            double remainingTime = (cooldown * 1000 - (currentTime - lastUse)) / 1000.0;
            player.sendMessage(ChatColor.RED + actionName + " is on cooldown! Wait " + String.format("%.1f", remainingTime)
                    + " more seconds.");
            return true;
        }
        return false;
    }

    /**
     * Nothing is recorded when the cooldown is off, so the maps stay empty.
     */
    private void applyCooldown(UUID playerId, boolean treeTask) {
        double cooldown = treeTask ? treeCooldownSeconds : oreCooldownSeconds;
        if (cooldown <= 0) {
            return;
        }
        if (treeTask) {
            treeCooldowns.put(playerId, System.currentTimeMillis());
        } else {
            oreCooldowns.put(playerId, System.currentTimeMillis());
        }
    }

    /**
     * The disabled list wins over the enabled list, an empty enabled list admits every other
     * world, and a null world is never enabled.
     */
    private boolean isWorldEnabled(World world) {
        if (world == null) {
            return false;
        }

        // Lower-cased with Locale.ROOT to match the entries normalised by loadWorldSet, so
        // matching ignores case.
        String worldName = world.getName().toLowerCase(Locale.ROOT);
        if (disabledWorlds.contains(worldName)) {
            return false;
        }

        return enabledWorlds.isEmpty() || enabledWorlds.contains(worldName);
    }

    /**
     * Players without an entry get BOTH.
     */
    private MiningMode getPlayerMode(UUID playerId) {
        return playerModes.getOrDefault(playerId, MiningMode.BOTH);
    }

    /**
     * Ore mining only accepts materials named with the _PICKAXE suffix that also pass the tool
     * list; with the default blacklist of WOODEN_PICKAXE, a stone pickaxe passes and a wooden one
     * does not.
     */
    private boolean isToolValid(Material material) {
        if (material == null || !material.name().endsWith("_PICKAXE")) {
            return false;
        }

        return isToolListAllowed(material);
    }

    // Applies the configured whitelist/blacklist to a tool
    private boolean isToolListAllowed(Material material) {
        // The mode is compared without case; any mode other than whitelist or blacklist allows
        // every tool.
        if (toolListMode.equalsIgnoreCase("whitelist")) {
            return toolList.contains(material);
        } else if (toolListMode.equalsIgnoreCase("blacklist")) {
            return !toolList.contains(material);
        }

        return true;
    }

    /**
     * Breadth-first search over all 26 neighbours, diagonals included. A neighbour joins when it
     * lies within the horizontal range on x and z and the vertical range on y of originalBlock,
     * and matches oreType, or any configured ore when oreType is null; startBlock itself is added
     * unchecked. It returns as soon as foundBlocks holds more than scanLimit blocks, leaving the
     * size test to the caller.
     */
    private void findAdjacentOres(Block startBlock, Material oreType, Set<Block> foundBlocks,
            Block originalBlock, int scanLimit) {
        Queue<Block> queue = new LinkedList<>();
        Set<Block> visited = new HashSet<>();

        queue.add(startBlock);
        visited.add(startBlock);
        foundBlocks.add(startBlock);

        while (!queue.isEmpty()) {
            Block currentBlock = queue.poll();

            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0)
                            continue;

                        Block adjacent = currentBlock.getRelative(x, y, z);

                        // Distance from the original block on each axis
                        int dx = Math.abs(adjacent.getX() - originalBlock.getX());
                        int dy = Math.abs(adjacent.getY() - originalBlock.getY());
                        int dz = Math.abs(adjacent.getZ() - originalBlock.getZ());

                        // Check if within configured range
                        if (dx > maxHorizontalRange || dz > maxHorizontalRange || dy > maxVerticalRange) {
                            // Ranges are measured per axis, making a box: with the defaults of 5
                            // the search stays inside an 11 by 11 by 11 box centred on the first
                            // block.
                            continue;
                        }

                        // Out-of-range blocks are never marked visited, only skipped each time
                        // they are reached.
                        if (visited.contains(adjacent))
                            continue;

                        Material adjType = adjacent.getType();
                        // A null oreType accepts any configured ore, so mixed veins are followed.
                        boolean isValidOre = oreType == null ? ORE_TYPES.contains(adjType) : adjType.equals(oreType);

                        if (isValidOre) {
                            visited.add(adjacent);
                            queue.add(adjacent);
                            foundBlocks.add(adjacent);

                            // The early return leaves queued blocks unexplored; foundBlocks then
                            // holds scanLimit + 1 blocks.
                            if (foundBlocks.size() > scanLimit) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches names ending in _AXE, such as IRON_AXE; DIAMOND_PICKAXE ends in KAXE and does not
     * match.
     */
    private boolean isAxe(Material material) {
        if (material == null)
            return false;
        return material.name().endsWith("_AXE");
    }

    /**
     * Same breadth-first search as findAdjacentOres, but the range is measured from startBlock and
     * only the exact log type joins, so touching trees of the same wood merge while a different
     * wood ends the search.
     */
    private void findAdjacentLogs(Block startBlock, Material logType, Set<Block> foundBlocks, int scanLimit) {
        Queue<Block> queue = new LinkedList<>();
        Set<Block> visited = new HashSet<>();

        queue.add(startBlock);
        visited.add(startBlock);
        foundBlocks.add(startBlock);

        while (!queue.isEmpty()) {
            Block currentBlock = queue.poll();

            int dx = Math.abs(currentBlock.getX() - startBlock.getX());
            int dy = Math.abs(currentBlock.getY() - startBlock.getY());
            int dz = Math.abs(currentBlock.getZ() - startBlock.getZ());

            if (dx > maxHorizontalRange || dz > maxHorizontalRange || dy > maxVerticalRange) {
                continue;
            }

            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0)
                            continue;

                        Block adjacent = currentBlock.getRelative(x, y, z);

                        if (visited.contains(adjacent))
                            continue;

                        int adx = Math.abs(adjacent.getX() - startBlock.getX());
                        int ady = Math.abs(adjacent.getY() - startBlock.getY());
                        int adz = Math.abs(adjacent.getZ() - startBlock.getZ());

                        if (adx > maxHorizontalRange || adz > maxHorizontalRange || ady > maxVerticalRange) {
                            continue;
                        }

                        Material adjType = adjacent.getType();
                        // A block of another wood within range is neither added nor marked
                        // visited.
                        if (adjType.equals(logType)) {
                            visited.add(adjacent);
                            queue.add(adjacent);
                            foundBlocks.add(adjacent);

                            if (foundBlocks.size() > scanLimit) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    // Public method for reloading the plugin config
    public void reloadPlugin() {
        // reloadConfig rereads the file before loadConfig reads it into fields; settings read per
        // block or per tick, such as batch size and effects, apply at once to tasks already
        // queued.
        reloadConfig();
        loadConfig();
        getLogger().info("VeinMiner configuration reloaded!");
    }

    // Opens the configuration GUI
    private void openConfigGUI(Player player) {
        // A six-row chest view of 54 slots numbered row by row from 0.
        Inventory gui = Bukkit.createInventory(null, 54, CONFIG_GUI_TITLE);

        // Fill border with black stained glass panes
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta borderMeta = border.getItemMeta();
        borderMeta.setDisplayName(" ");
        border.setItemMeta(borderMeta);

        for (int i = 0; i < 54; i++) {
            // The border takes the first row (0 to 8), the last row (45 to 53), and the outer
            // column on each side, e.g. slot 18 in column 0 and slot 26 in column 8.
            if (i < 9 || i >= 45 || i % 9 == 0 || i % 9 == 8) {
                gui.setItem(i, border);
            }
        }

        // Add config category buttons
        addConfigItem(gui, 10, Material.DIAMOND_PICKAXE, ChatColor.GOLD + "Vein Mining Settings",
                "Right-click to configure vein mining options");
        addConfigItem(gui, 12, Material.OAK_LOG, ChatColor.GOLD + "Tree Capitator Settings",
                "Right-click to configure tree capitator options");
        addConfigItem(gui, 14, Material.FURNACE, ChatColor.GOLD + "Auto-Smelt Settings",
                "Right-click to configure auto-smelt options");
        addConfigItem(gui, 16, Material.CLOCK, ChatColor.GOLD + "Cooldown Settings",
                "Right-click to configure cooldown options");
        addConfigItem(gui, 28, Material.PAPER, ChatColor.GREEN + "Save Configuration", "Click to save all changes to config.yml");
        addConfigItem(gui, 30, Material.REDSTONE, ChatColor.RED + "Reset to Defaults", "Click to reset all settings to default values");
        addConfigItem(gui, 34, Material.EXPERIENCE_BOTTLE, ChatColor.GOLD + "Experience Settings",
                "Right-click to configure experience options");
        addConfigItem(gui, 36, Material.END_ROD, ChatColor.GOLD + "Effects Settings",
                "Right-click to configure particle and sound effects");
        addConfigItem(gui, 38, Material.SHIELD, ChatColor.GOLD + "Protection Settings",
                "Right-click to configure WorldGuard/GriefPrevention integration");
        addConfigItem(gui, 40, Material.CHEST, ChatColor.GOLD + "World Settings",
                "Right-click to configure enabled/disabled worlds");

        player.openInventory(gui);
    }

    /**
     * Matches by title string, so any inventory view with the same title is locked as well.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The configuration screen only shows its buttons: nothing may be taken out of it
        if (event.getView().getTitle().equals(CONFIG_GUI_TITLE)) {
            event.setCancelled(true);
        }
    }

    /**
     * The lore lines appear in the given order; the meta is edited and set back on the item, since
     * changes to the meta from getItemMeta do not reach the stack on their own.
     */
    private void addConfigItem(Inventory gui, int slot, Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        gui.setItem(slot, item);
    }

    // In-game command handler
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Dispatches on the first argument, lower-cased. Most subcommands check their enabled
        // flag, then whether a player is needed, then permission. Every path for this command
        // returns true, so the server never falls back to the usage text from the plugin
        // description.
        if (!command.getName().equalsIgnoreCase("veinminer")) {
            return false;
        }

        // With no arguments only the usage line is sent; it lists every subcommand whether enabled
        // or not.
        if (args.length == 0) {
            sender.sendMessage(
                    ChatColor.GREEN + "VeinMiner - Usage: /veinminer [reload|toggle|help|status|mode|undo|config]");
            return true;
        }

        String subCommand = args[0].toLowerCase(Locale.ROOT);

        if (subCommand.equals("reload")) {
            if (!cmdReloadEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }
            if (!hasCommandPermission(sender, cmdReloadPermission)) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            reloadPlugin();
            sender.sendMessage(ChatColor.GREEN + "VeinMiner configuration reloaded!");
            return true;
        }

        // config and gui are aliases; this path has no enabled flag and checks the fixed node
        // veinminer.command.config instead of a configurable string.
        if (subCommand.equals("config") || subCommand.equals("gui")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }

            if (!player.hasPermission("veinminer.command.config")) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            openConfigGUI(player);
            return true;
        }

        if (subCommand.equals("toggle")) {
            if (!cmdToggleEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }

            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }

            if (!hasCommandPermission(player, cmdTogglePermission)) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            UUID playerId = player.getUniqueId();
            MiningMode currentMode = getPlayerMode(playerId);
            // Toggle only switches between OFF and BOTH, so a player in ORE or TREE mode is
            // switched to OFF.
            if (currentMode == MiningMode.OFF) {
                playerModes.put(playerId, MiningMode.BOTH);
                player.sendMessage(ChatColor.GREEN + "VeinMiner enabled (mode: BOTH)!");
            } else {
                playerModes.put(playerId, MiningMode.OFF);
                player.sendMessage(ChatColor.RED + "VeinMiner disabled (mode: OFF)!");
            }
            return true;
        }

        if (subCommand.equals("mode")) {
            if (!cmdModeEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }

            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }

            if (!hasCommandPermission(player, cmdModePermission)) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Without a mode argument the current mode and usage are shown and nothing changes.
            if (args.length < 2) {
                MiningMode currentMode = getPlayerMode(player.getUniqueId());
                player.sendMessage(ChatColor.YELLOW + "Current mode: " + ChatColor.WHITE
                        + currentMode.name().toLowerCase(Locale.ROOT));
                player.sendMessage(ChatColor.YELLOW + "Usage: " + ChatColor.WHITE + "/veinminer mode <ore|tree|both|off>");
                return true;
            }

            // fromInput ignores case, so "TREE" and "tree" both select tree mode.
            MiningMode requestedMode = MiningMode.fromInput(args[1]);
            if (requestedMode == null) {
                player.sendMessage(ChatColor.RED + "Invalid mode. Use: ore, tree, both, or off.");
                return true;
            }

            // The choice is kept in memory only and lasts until the plugin disables.
            playerModes.put(player.getUniqueId(), requestedMode);
            player.sendMessage(ChatColor.GREEN + "VeinMiner mode set to " + requestedMode.name().toLowerCase(Locale.ROOT) + ".");
            return true;
        }

        if (subCommand.equals("help")) {
            if (!cmdHelpEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }
            if (!hasCommandPermission(sender, cmdHelpPermission)) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Lines for disabled subcommands are left out; help and config are always listed.
            sender.sendMessage(ChatColor.GOLD + "========== VeinMiner Help ==========");
            sender.sendMessage(ChatColor.YELLOW + "/veinminer help" + ChatColor.WHITE + " - Shows this help message");
            if (cmdToggleEnabled) {
                sender.sendMessage(
                        ChatColor.YELLOW + "/veinminer toggle" + ChatColor.WHITE + " - Toggles mode between off and both");
            }
            if (cmdModeEnabled) {
                sender.sendMessage(ChatColor.YELLOW + "/veinminer mode <ore|tree|both|off>" + ChatColor.WHITE + " - Sets your mining mode");
            }
            if (cmdStatusEnabled) {
                sender.sendMessage(
                        ChatColor.YELLOW + "/veinminer status" + ChatColor.WHITE + " - Shows your current vein mining status");
            }
            if (cmdReloadEnabled) {
                sender.sendMessage(
                        ChatColor.YELLOW + "/veinminer reload" + ChatColor.WHITE + " - Reloads the configuration");
            }
            if (cmdUndoEnabled) {
                sender.sendMessage(
                        ChatColor.YELLOW + "/veinminer undo" + ChatColor.WHITE + " - Undo your last vein mining action (admin only)");
            }
            sender.sendMessage(ChatColor.YELLOW + "/veinminer config" + ChatColor.WHITE + " - Opens configuration GUI");
            sender.sendMessage(ChatColor.GOLD + "=====================================");
            return true;
        }

        if (subCommand.equals("status")) {
            if (!cmdStatusEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }
            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }
            if (!hasCommandPermission(player, cmdStatusPermission)) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Reports the caller's mode and whether their current world allows vein mining,
            // followed by the shared limits and cooldowns.
            MiningMode mode = getPlayerMode(player.getUniqueId());
            player.sendMessage(ChatColor.GOLD + "========== VeinMiner Status ==========");
            player.sendMessage(ChatColor.YELLOW + "Mode: " + ChatColor.WHITE + mode.name().toLowerCase(Locale.ROOT));
            player.sendMessage(ChatColor.YELLOW + "World Allowed: "
                    + (isWorldEnabled(player.getWorld()) ? ChatColor.GREEN + "Yes" : ChatColor.RED + "No"));
            player.sendMessage(ChatColor.YELLOW + "Tree Capitator: "
                    + (enableTreeCapitator ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled"));
            player.sendMessage(ChatColor.YELLOW + "Auto Smelt: "
                    + (enableAutoSmelt ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled"));
            player.sendMessage(ChatColor.YELLOW + "Max Blocks: " + ChatColor.WHITE + maxBlocks);
            player.sendMessage(ChatColor.YELLOW + "Queue Batch Size: " + ChatColor.WHITE + queueBatchSize);
            player.sendMessage(ChatColor.YELLOW + "Ore Cooldown: " + ChatColor.WHITE + oreCooldownSeconds + "s");
            player.sendMessage(ChatColor.YELLOW + "Tree Cooldown: " + ChatColor.WHITE + treeCooldownSeconds + "s");
            player.sendMessage(ChatColor.GOLD + "======================================");
            return true;
        }

        if (subCommand.equals("undo")) {
            if (!cmdUndoEnabled) {
                sender.sendMessage(ChatColor.RED + "This command is disabled.");
                return true;
            }
            if (!(sender instanceof Player player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                return true;
            }
            if (!hasCommandPermission(player, cmdUndoPermission)) {
                player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Restores the caller's own last vein. Each recorded block that is now air gets the
            // first block-placeable material among the recorded drops; a vein whose drops were
            // OAK_LOG items gets OAK_LOG in every air block, and when no drop is a block type
            // nothing is restored. Recorded block-type drops are then removed from the inventory
            // as far as they are there.
            UUID playerId = player.getUniqueId();
            List<Block> blocks = lastVeinBlocks.get(playerId);
            List<ItemStack> drops = lastVeinDrops.get(playerId);

            if (blocks == null || blocks.isEmpty()) {
                player.sendMessage(ChatColor.RED + "No previous vein mining action to undo.");
                return true;
            }

            // Refill broken (air) blocks with the first block-type drop (approximate)
            int restored = 0;
            for (Block block : blocks) {
                if (block.getType() == Material.AIR) {
                    Material originalType = null;
                    for (ItemStack drop : drops) {
                        if (drop != null && drop.getType().isBlock()) {
                            originalType = drop.getType();
                            break;
                        }
                    }
                    if (originalType != null) {
                        block.setType(originalType);
                        restored++;
                    }
                }
            }

            // Take the recorded block drops, which refilled the vein, back from the player
            for (ItemStack drop : drops) {
                if (drop != null && drop.getType().isBlock()) {
                    player.getInventory().removeItem(drop);
                }
            }

            // Clear undo data
            lastVeinBlocks.remove(playerId);
            lastVeinDrops.remove(playerId);
            lastVeinLocations.remove(playerId);

            player.sendMessage(ChatColor.GREEN + "Undid last vein mining action (" + restored + " blocks restored).");
            return true;
        }

        // Any other first argument gets this message and still returns true.
        sender.sendMessage(ChatColor.RED + "Unknown command. Use /veinminer help for available commands.");
        return true;
    }

    /**
     * Null, empty or "default" lets anyone through, "op" checks only operator status, and any
     * other string is tested as a permission node; the keywords are compared without case.
     */
    private boolean hasCommandPermission(CommandSender sender, String permission) {
        if (permission == null || permission.isEmpty() || permission.equalsIgnoreCase("default")) {
            return true;
        }

        if (permission.equalsIgnoreCase("op")) {
            return sender.isOp();
        }

        return sender.hasPermission(permission);
    }

    /**
     * Ranges per ore type; ores not listed, such as iron, gold and copper ores, give 0. Fortune
     * adds 30% per level and the result is truncated: 5 with Fortune III is 5 × 1.9 = 9.5, giving
     * 9.
     */
    private int getOreExpDrop(Material type, ItemStack tool) {
        int baseExp = 0;

        switch (type) {
            case COAL_ORE:
            case DEEPSLATE_COAL_ORE:
                baseExp = 1 + random.nextInt(2); // 1-2
                break;
            case DIAMOND_ORE:
            case DEEPSLATE_DIAMOND_ORE:
            case EMERALD_ORE:
            case DEEPSLATE_EMERALD_ORE:
                baseExp = 3 + random.nextInt(5); // 3-7
                break;
            case LAPIS_ORE:
            case DEEPSLATE_LAPIS_ORE:
                baseExp = 2 + random.nextInt(5); // 2-6
                break;
            case REDSTONE_ORE:
            case DEEPSLATE_REDSTONE_ORE:
                baseExp = 1 + random.nextInt(6); // 1-6
                break;
            case NETHER_QUARTZ_ORE:
                baseExp = 2 + random.nextInt(3); // 2-4
                break;
            case NETHER_GOLD_ORE:
                baseExp = 2 + random.nextInt(3); // 2-4
                break;
            default:
                baseExp = 0;
                break;
        }

        // Apply Fortune enchantment bonus
        if (tool != null && tool.containsEnchantment(Enchantment.FORTUNE)) {
            int fortuneLevel = tool.getEnchantmentLevel(Enchantment.FORTUNE);
            baseExp = (int) (baseExp * (1 + fortuneLevel * 0.3)); // +30% per level
        }

        return baseExp;
    }

    /**
     * Scans the inventory contents in slot order and changes the first stack of a configured fuel:
     * a lava bucket becomes an empty bucket, any other fuel loses one item. Returns false when no
     * fuel is found.
     */
    private boolean consumeFuel(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && FUEL_TYPES.contains(item.getType())) {
                if (item.getType() == Material.LAVA_BUCKET) {
                    item.setType(Material.BUCKET);
                } else {
                    item.setAmount(item.getAmount() - 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a raw drop to its smelted result and keeps the count; raw blocks are multiplied by 9,
     * so 2 RAW_IRON_BLOCK give 18 IRON_INGOT. Any other drop gives null and is dropped unchanged.
     */
    private ItemStack getSmeltedItem(ItemStack drop) {
        Material type = drop.getType();
        Material smelted;
        
        switch (type) {
            case RAW_IRON:
                smelted = Material.IRON_INGOT;
                break;
            case RAW_GOLD:
                smelted = Material.GOLD_INGOT;
                break;
            case RAW_COPPER:
                smelted = Material.COPPER_INGOT;
                break;
            case ANCIENT_DEBRIS:
                smelted = Material.NETHERITE_SCRAP;
                break;
            case RAW_IRON_BLOCK:
                smelted = Material.IRON_INGOT;
                break;
            case RAW_GOLD_BLOCK:
                smelted = Material.GOLD_INGOT;
                break;
            case RAW_COPPER_BLOCK:
                smelted = Material.COPPER_INGOT;
                break;
            default:
                return null;
        }
        
        return new ItemStack(smelted, drop.getAmount() * (type.name().endsWith("_BLOCK") ? 9 : 1));
    }

    /**
     * Per drop type regardless of amount: 9 for a raw block, 2 for ancient debris, 1 for other raw
     * metals, 0 otherwise.
     */
    private int getSmeltExp(Material type) {
        switch (type) {
            case RAW_IRON: return 1;
            case RAW_GOLD: return 1;
            case RAW_COPPER: return 1;
            case ANCIENT_DEBRIS: return 2;
            case RAW_IRON_BLOCK: return 9;
            case RAW_GOLD_BLOCK: return 9;
            case RAW_COPPER_BLOCK: return 9;
            default: return 0;
        }
    }

    /**
     * Returns the same material for each listed ore and raw-metal block and null for anything
     * else.
     */
    private Material getSilkTouchedBlock(Material oreType) {
        switch (oreType) {
            case COAL_ORE:
                return Material.COAL_ORE;
            case DEEPSLATE_COAL_ORE:
                return Material.DEEPSLATE_COAL_ORE;
            case DIAMOND_ORE:
                return Material.DIAMOND_ORE;
            case DEEPSLATE_DIAMOND_ORE:
                return Material.DEEPSLATE_DIAMOND_ORE;
            case EMERALD_ORE:
                return Material.EMERALD_ORE;
            case DEEPSLATE_EMERALD_ORE:
                return Material.DEEPSLATE_EMERALD_ORE;
            case LAPIS_ORE:
                return Material.LAPIS_ORE;
            case DEEPSLATE_LAPIS_ORE:
                return Material.DEEPSLATE_LAPIS_ORE;
            case REDSTONE_ORE:
                return Material.REDSTONE_ORE;
            case DEEPSLATE_REDSTONE_ORE:
                return Material.DEEPSLATE_REDSTONE_ORE;
            case NETHER_QUARTZ_ORE:
                return Material.NETHER_QUARTZ_ORE;
            case NETHER_GOLD_ORE:
                return Material.NETHER_GOLD_ORE;
            case RAW_IRON_BLOCK:
            case RAW_GOLD_BLOCK:
            case RAW_COPPER_BLOCK:
                return oreType;
            case IRON_ORE:
                return Material.IRON_ORE;
            case DEEPSLATE_IRON_ORE:
                return Material.DEEPSLATE_IRON_ORE;
            case COPPER_ORE:
                return Material.COPPER_ORE;
            case DEEPSLATE_COPPER_ORE:
                return Material.DEEPSLATE_COPPER_ORE;
            case GOLD_ORE:
                return Material.GOLD_ORE;
            case DEEPSLATE_GOLD_ORE:
                return Material.DEEPSLATE_GOLD_ORE;
            default:
                return null;
        }
    }

}
