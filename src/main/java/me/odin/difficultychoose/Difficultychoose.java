/*
 * Lets a player pick one of four difficulty presets for a world, keeps that choice in saved data,
 * and scales non-player living entities' attributes and drops by the preset's multipliers.
 * Construction loads the JSON preset table and registers a client-to-server choice packet and a
 * server-to-client open-GUI packet. When a player joins a world with no choice yet, a tick
 * countdown sends them the GUI; the `/openuidifficultygui` command sends it at once. The client's
 * card screen sends the chosen preset back. The server accepts it only from a player recorded in
 * `awaitingChoice`, then stores it, announces it to all players, and rescales existing entities.
 * Mobs spawned later are scaled once at finalize-spawn, and their drops are scaled on death from a
 * multiplier saved on the entity.
 */
package me.odin.difficultychoose;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod(Difficultychoose.MODID)
@Mod.EventBusSubscriber
public class Difficultychoose {

    public static final String MODID = "difficultychoose";

    /**
     * The channel is built with `PROTOCOL::equals` as both the client and server acceptor, so a
     * peer connects only if it reports this exact version string.
     */
    private static final String PROTOCOL = "1";
    /**
     * Set once in the constructor; every send path reads this field, so construction must finish
     * before any handler sends.
     */
    public static SimpleChannel CHANNEL;

    /**
     * JSON-backed preset table shared by server logic and the client screen; `data` is replaced as
     * a whole by `load`, never edited field by field.
     */
    public static class Config {

        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
        private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("difficultychoose.json");

        public static class DifficultyEntry {
            public double hpMultiplier;
            public double damageMultiplier;
            public double lootMultiplier;
            public boolean aggressiveMobs;

            public DifficultyEntry(double hp, double dmg, double loot, boolean aggressive) {
                this.hpMultiplier = hp;
                this.damageMultiplier = dmg;
                this.lootMultiplier = loot;
                this.aggressiveMobs = aggressive;
            }
        }

        /**
         * Field names become the JSON keys; because `Data` has a no-argument constructor, Gson
         * keeps these defaults for keys missing from the file.
         */
        public static class Data {
            public DifficultyEntry EASY = new DifficultyEntry(0.5, 0.5, 0.5, false);
            public DifficultyEntry NORMAL = new DifficultyEntry(1.0, 1.0, 1.0, false);
            public DifficultyEntry HARD = new DifficultyEntry(1.5, 1.5, 1.5, false);
            public DifficultyEntry NIGHTMARE = new DifficultyEntry(2.5, 2.5, 2.0, false);
        }

        public static Data data = new Data();

        /**
         * A missing file gets the defaults written and kept. A parse or I/O error is logged and
         * leaves the current `data` in place. A null parse result, such as from an empty file,
         * also leaves it unchanged.
         */
        public static void load() {
            if (!Files.exists(CONFIG_PATH)) {
                save();
                return;
            }
            try (Reader reader = new FileReader(CONFIG_PATH.toFile())) {
                Data loaded = GSON.fromJson(reader, Data.class);
                if (loaded != null) {
                    data = loaded;
                }
            } catch (Exception e) {
                System.err.println("[DifficultyChoose] Failed to load config, using defaults: " + e.getMessage());
            }
        }

        /**
         * Writes whatever `data` currently holds; its one caller is `load` when the file does not
         * exist.
         */
        private static void save() {
            try (Writer writer = new FileWriter(CONFIG_PATH.toFile())) {
                GSON.toJson(data, writer);
            } catch (Exception e) {
                System.err.println("[DifficultyChoose] Failed to save default config: " + e.getMessage());
            }
        }

        /**
         * Exhaustive switch over the four constants, so no default branch is needed; a null `diff`
         * throws `NullPointerException` from the switch.
         */
        public static DifficultyEntry get(Difficulty diff) {
            return switch (diff) {
                case EASY -> data.EASY;
                case NORMAL -> data.NORMAL;
                case HARD -> data.HARD;
                case NIGHTMARE -> data.NIGHTMARE;
            };
        }
    }

    /**
     * Name-based UUIDs built from fixed strings are identical on every run, so
     * `applyModifiersFullHeal` can remove an earlier modifier by id before adding a new one, and
     * repeated calls never stack.
     */
    private static final UUID HP_MODIFIER_UUID = UUID.nameUUIDFromBytes("difficultychoose:hp".getBytes(StandardCharsets.UTF_8));
    private static final UUID DMG_MODIFIER_UUID = UUID.nameUUIDFromBytes("difficultychoose:dmg".getBytes(StandardCharsets.UTF_8));

    /**
     * Persistent flag set on a mob after its spawn-time scaling, so `onFinalizeSpawn` skips a mob
     * that already carries it.
     */
    private static final String APPLIED_TAG = "DifficultyChoose_Applied";

    /**
     * The config is loaded before the channel exists. Discriminators 0 and 1 must stay unique on
     * this channel, and each message is limited to its stated direction.
     */
    public Difficultychoose() {
        Config.load();

        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(MODID, "main"),
                () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
        );

        CHANNEL.registerMessage(0, ChooseDifficultyPacket.class,
                ChooseDifficultyPacket::encode,
                ChooseDifficultyPacket::decode,
                ChooseDifficultyPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(1, OpenGuiPacket.class,
                OpenGuiPacket::encode,
                OpenGuiPacket::decode,
                OpenGuiPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Each accessor reads `Config.data` at call time, so values follow whatever table was loaded
     * last.
     */
    public enum Difficulty {
        EASY, NORMAL, HARD, NIGHTMARE;

        public double hpMultiplier() {
            return Config.get(this).hpMultiplier;
        }

        public double damageMultiplier() {
            return Config.get(this).damageMultiplier;
        }

        public double lootMultiplier() {
            return Config.get(this).lootMultiplier;
        }

        public boolean aggressiveMobs() {
            return Config.get(this).aggressiveMobs;
        }
    }

    /**
     * Persisted world choice; `chosen` is not stored itself but is rebuilt at load time from
     * whether the `difficulty` key is present.
     */
    public static class DifficultyData extends SavedData {
        public Difficulty difficulty = null;
        public boolean chosen = false;

        /**
         * The lookup is made on the level reached through `level.m_7654_().m_129783_()` under the
         * key `difficulty_data`, so callers passing levels with the same `m_7654_()` result share
         * one instance. `DifficultyData::load` rebuilds stored data and `DifficultyData::new`
         * supplies an empty one.
         */
        public static DifficultyData get(ServerLevel level) {
            ServerLevel overworld = level.m_7654_().m_129783_();
            return overworld.m_8895_().m_164861_(
                    DifficultyData::load, DifficultyData::new, "difficulty_data");
        }

        /**
         * A stored `"HARD"` yields `HARD` with `chosen` true, and an absent key yields null with
         * `chosen` false; a name that matches no constant makes `valueOf` throw
         * `IllegalArgumentException`.
         */
        public static DifficultyData load(CompoundTag tag) {
            DifficultyData data = new DifficultyData();
            if (tag.m_128441_("difficulty")) {
                data.difficulty = Difficulty.valueOf(tag.m_128461_("difficulty"));
                data.chosen = true;
            }
            return data;
        }

        /**
         * Nothing is written while no difficulty is set, so an unchosen world saves without the
         * key and loads back as unchosen.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            if (difficulty != null) tag.m_128359_("difficulty", difficulty.name());
            return tag;
        }
    }

    /**
     * Static cache of the saved-data object for the join and spawn handlers; it is cleared on
     * server start and after a choice, so the next read fetches it again.
     */
    private static DifficultyData cachedData = null;

    /**
     * Lazily fetches on first use and then returns the same object until `invalidateCache` clears
     * it.
     */
    private static DifficultyData getCachedData(MinecraftServer server) {
        if (cachedData == null) {
            cachedData = DifficultyData.get(server.m_129783_());
        }
        return cachedData;
    }

    private static void invalidateCache() {
        cachedData = null;
    }

    // Player UUID -> ticks left until the difficulty GUI is opened
    private static final Map<UUID, Integer> pendingGui = new HashMap<>();

    // Players the server has shown the difficulty GUI to and whose choice it expects
    private static final Set<UUID> awaitingChoice = new HashSet<>();

    /**
     * Acts only on `ServerPlayer` entities. Queues a 40-tick countdown, which `onServerTick`
     * lowers once per server tick, so the GUI opens about 40 ticks after joining.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (p.m_9236_().f_46443_) return;
        DifficultyData data = getCachedData(p.m_20194_());
        // A player is queued only while no other entry is pending; joiners during that window get
        // no GUI from this path, and the command is the other way to show it.
        if (!data.chosen && pendingGui.isEmpty()) {
            pendingGui.put(p.m_20148_(), 40);
        }
    }

    /**
     * Runs only in the END phase, so each server tick lowers every countdown exactly once. The
     * explicit iterator allows entries to be removed mid-loop without a
     * `ConcurrentModificationException`.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Iterator<Map.Entry<UUID, Integer>> it = pendingGui.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            entry.setValue(entry.getValue() - 1);
            if (entry.getValue() <= 0) {
                // If the player is no longer found by UUID, the entry is still removed and nothing
                // is sent.
                ServerPlayer p = e.getServer().m_6846_().m_11259_(entry.getKey());
                if (p != null) {
                    // Recorded before sending so that the player's reply packet passes the
                    // `awaitingChoice` check.
                    awaitingChoice.add(p.m_20148_());
                    CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new OpenGuiPacket());
                }
                it.remove();
            }
        }
    }

    /**
     * Static state outlives a single server in the same JVM, so the cache and the awaiting set are
     * reset before the command is registered.
     */
    @SubscribeEvent
    public static void onServerStart(ServerStartingEvent e) {
        invalidateCache();
        awaitingChoice.clear();
        // The command requires the source to pass `m_6761_(2)`. It does not check whether a
        // difficulty was already chosen, so it can reopen the GUI and allow a new choice.
        e.getServer().m_129892_().m_82094_().register(
                Commands.m_82127_("openuidifficultygui")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {
                            // A source whose `m_230896_()` is not a `ServerPlayer` gets no GUI,
                            // but the command still returns 1.
                            if (ctx.getSource().m_230896_() instanceof ServerPlayer player) {
                                awaitingChoice.add(player.m_20148_());
                                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenGuiPacket());
                            }
                            return 1;
                        })
        );
    }

    /**
     * Writes the choice into saved data, calls `m_77762_` on it, and then clears the cache so
     * later `getCachedData` calls see the new object state. It then announces the choice and
     * rescales existing non-player living entities in every level returned by `m_129785_()`.
     */
    private static void applyDifficulty(ServerLevel level, Difficulty diff, ServerPlayer chooser) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        DifficultyData data = DifficultyData.get(overworld);
        data.difficulty = diff;
        data.chosen = true;
        data.m_77762_();
        invalidateCache();

        // A four-part message whose third part names the chooser; it is sent unchanged to each
        // player in the list `m_11314_()` returns.
        Component message = Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
                .m_7220_(Component.m_237113_("§e⚔ Difficulty has been set to §f" + diff.name() + " §e⚔\n"))
                .m_7220_(Component.m_237113_("§7by " + chooser.m_7755_().getString() + "\n"))
                .m_7220_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));

        for (ServerPlayer player : chooser.m_20194_().m_6846_().m_11314_()) {
            player.m_213846_(message);
        }

        // Resolved once, so every entity in the sweep gets the same preset values.
        Config.DifficultyEntry cfg = Config.get(diff);
        for (ServerLevel dim : chooser.m_20194_().m_129785_()) {
            dim.m_142646_().m_142273_().forEach(entity -> {
                // Players are excluded, so a choice never changes player attributes or player
                // drops.
                if (entity instanceof LivingEntity living && !(entity instanceof ServerPlayer)) {
                    applyModifiersFullHeal(living, cfg);
                }
            });
        }
    }

    /**
     * Each modifier is removed by its fixed UUID before being added, so the call is idempotent.
     * The amount is `multiplier - 1` with `MULTIPLY_BASE`: a base of 20 with multiplier 2.5
     * becomes 20 + 20 × 1.5 = 50, and with 0.5 it becomes 20 − 10 = 10.
     */
    private static void applyModifiersFullHeal(LivingEntity entity, Config.DifficultyEntry cfg) {
        AttributeInstance hpAttr = entity.m_21051_(Attributes.f_22276_);
        if (hpAttr != null) {
            hpAttr.m_22120_(HP_MODIFIER_UUID);
            hpAttr.m_22125_(new AttributeModifier(
                    HP_MODIFIER_UUID, "difficulty_hp",
                    cfg.hpMultiplier - 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
            // This call sits inside the null check, so an entity lacking the `difficulty_hp`
            // target attribute is neither scaled nor given this health update.
            entity.m_21153_(entity.m_21233_());
        }

        AttributeInstance dmgAttr = entity.m_21051_(Attributes.f_22281_);
        if (dmgAttr != null) {
            dmgAttr.m_22120_(DMG_MODIFIER_UUID);
            dmgAttr.m_22125_(new AttributeModifier(
                    DMG_MODIFIER_UUID, "difficulty_damage",
                    cfg.damageMultiplier - 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        // Stored on the entity even when neither attribute exists, so `onLivingDrops` uses the
        // multiplier in force when the entity was last scaled, not the world's current choice.
        entity.getPersistentData().m_128347_("DifficultyLootMultiplier", cfg.lootMultiplier);
    }

    /**
     * Scales each mob once at finalize-spawn. Mobs spawned before any choice stay unscaled here
     * and are only reached by the sweep in `applyDifficulty`.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn e) {
        if (e.getLevel().m_5776_()) return;

        ServerLevel level = e.getLevel().m_6018_();
        Mob mob = e.getEntity();
        if (mob == null) return;

        if (mob.getPersistentData().m_128471_(APPLIED_TAG)) return;

        DifficultyData data = getCachedData(level.m_7654_());
        // `load` and `applyDifficulty` set both fields together, so both are checked before
        // `Config.get`, which would throw on null.
        if (!data.chosen || data.difficulty == null) return;

        Config.DifficultyEntry cfg = Config.get(data.difficulty);
        applyModifiersFullHeal(mob, cfg);
        // The flag is set after scaling; any later finalize-spawn call for this mob returns early
        // at the tag check.
        mob.getPersistentData().m_128379_(APPLIED_TAG, true);
    }

    /**
     * Skips entities without the stored key and an exact multiplier of 1.0. Each stack count is
     * scaled with random rounding, so the expected count equals `count × multiplier`.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent e) {
        if (e.getEntity().m_9236_().f_46443_) return;
        LivingEntity entity = e.getEntity();
        if (!entity.getPersistentData().m_128441_("DifficultyLootMultiplier")) return;
        double multiplier = entity.getPersistentData().m_128459_("DifficultyLootMultiplier");
        if (multiplier == 1.0) return;

        Collection<ItemEntity> drops = e.getDrops();
        List<ItemEntity> additionalDrops = new ArrayList<>();

        for (ItemEntity drop : drops) {
            ItemStack stack = drop.m_32055_();
            int originalCount = stack.m_41613_();

            // Integer part plus a chance of one more equal to the fraction: 3 items × 1.5 = 4.5
            // gives 4, or 5 with 50% chance, and 1 × 0.5 gives 0 or 1 with equal odds.
            double exact = originalCount * multiplier;
            int finalCount = (int) exact;
            if (Math.random() < (exact - finalCount)) {
                finalCount++;
            }
            // Keeps a negative multiplier from the config from producing a negative count.
            finalCount = Math.max(0, finalCount);

            // The emptied drop gets `m_146870_()` here and is pruned from the list by the
            // `removeIf` below, rather than being removed while iterating.
            if (finalCount == 0) {
                drop.m_146870_();
                continue;
            }

            // Shrinking edits the stack inside the existing drop, so no new entity is needed.
            if (finalCount <= originalCount) {
                stack.m_41764_(finalCount);
            } else {
                int additionalCount = finalCount - originalCount;
                // The copy keeps the original stack's count untouched, and each new entity gets
                // its own further copy so no two entities share one stack.
                ItemStack single = stack.m_41777_();
                single.m_41764_(1);
                for (int i = 0; i < additionalCount; i++) {
                    ItemEntity newDrop = new ItemEntity(entity.m_9236_(),
                            drop.m_20185_(), drop.m_20186_(), drop.m_20189_(),
                            single.m_41777_());
                    newDrop.m_32010_(10);
                    additionalDrops.add(newDrop);
                }
            }
        }

        // Drops for which `m_6084_()` is false are removed from the event's list.
        drops.removeIf(d -> !d.m_6084_());

        // Extras are gathered first and added to the level afterwards; this avoids changing
        // `drops` during the loop, and they are not part of `e.getDrops()`.
        for (ItemEntity drop : additionalDrops) {
            entity.m_9236_().m_7967_(drop);
        }
    }

    // ── Packets ─────────────────────────────────────────────────────────────────

    public static class ChooseDifficultyPacket {
        public Difficulty diff;
        public ChooseDifficultyPacket(Difficulty d) { this.diff = d; }
        public ChooseDifficultyPacket() {}

        public static void encode(ChooseDifficultyPacket p, FriendlyByteBuf buf) {
            buf.m_130068_(p.diff);
        }
        public static ChooseDifficultyPacket decode(FriendlyByteBuf buf) {
            return new ChooseDifficultyPacket(buf.m_130066_(Difficulty.class));
        }
        /**
         * The work is queued onto the main thread, and the packet is marked handled right away.
         * Removing the sender from `awaitingChoice` is the gate, so one GUI opening accepts at
         * most one choice. A repeat packet, or one from a player never sent the GUI, is ignored.
         */
        public static void handle(ChooseDifficultyPacket p, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer sp = ctx.get().getSender();
                if (sp == null || p.diff == null) return;
                if (!awaitingChoice.remove(sp.m_20148_())) return;
                applyDifficulty(sp.m_284548_(), p.diff, sp);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries no payload, so encode writes nothing and decode builds a fresh instance.
     */
    public static class OpenGuiPacket {
        public static void encode(OpenGuiPacket p, FriendlyByteBuf buf) {}
        public static OpenGuiPacket decode(FriendlyByteBuf buf) { return new OpenGuiPacket(); }
        public static void handle(OpenGuiPacket p, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // The reception-side check keeps the client-only screen code from running on a
                // server.
                if (ctx.get().getDirection().getReceptionSide().isClient()) openDifficultyScreen();
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ── Client-Only GUI ────────────────────────────────────────────────────────

    @OnlyIn(Dist.CLIENT)
    private static void openDifficultyScreen() {
        Minecraft.m_91087_().m_91152_(new DifficultyScreen());
    }

    /**
     * Animation state advances once per render call, so animation speed follows the frame rate,
     * not game ticks.
     */
    @OnlyIn(Dist.CLIENT)
    static class DifficultyScreen extends Screen {
        private int tickCount = 0;
        private final List<FloatingOrb> orbs = new ArrayList<>();
        private final List<Particle> particles = new ArrayList<>();
        /**
         * Jumps to a random target when `flickerTimer` runs out, then eases back toward 0.9 on
         * every frame.
         */
        private float flickerIntensity = 0.8f;
        private int flickerTimer = 0;
        private Random flickerRandom = new Random();

        /**
         * One `Random` seeds both two orbs and 25 particles; all positions are stored as fractions
         * of the screen.
         */
        protected DifficultyScreen() {
            super(Component.m_237113_("Choose Difficulty"));
            Random rand = new Random();
            for (int i = 0; i < 2; i++) orbs.add(new FloatingOrb(rand));
            for (int i = 0; i < 25; i++) particles.add(new Particle(rand));
        }

        /**
         * The row is 110 × 4 + 10 × 3 = 470 px wide and centred. At width 854, `cx` is 427 and
         * `startX` is 192, giving cards at x = 192, 312, 432 and 552. Each index matches the
         * card's position in `STYLES`.
         */
        @Override
        protected void m_7856_() {
            int cx = this.f_96543_ / 2;
            int cy = this.f_96544_ / 2;
            int cardWidth = 110;
            int cardHeight = 150;
            int spacing = 10;
            int totalWidth = cardWidth * 4 + spacing * 3;
            int startX = cx - totalWidth / 2;
            int startY = cy - cardHeight / 2 + 10;

            // Computed once per layout, so all twelve stat bars share one scale.
            double globalMax = computeGlobalMax();

            this.m_142416_(new DifficultyCard(startX, startY, cardWidth, cardHeight, Difficulty.EASY, this, 0, globalMax));
            this.m_142416_(new DifficultyCard(startX + (cardWidth + spacing), startY, cardWidth, cardHeight, Difficulty.NORMAL, this, 1, globalMax));
            this.m_142416_(new DifficultyCard(startX + (cardWidth + spacing) * 2, startY, cardWidth, cardHeight, Difficulty.HARD, this, 2, globalMax));
            this.m_142416_(new DifficultyCard(startX + (cardWidth + spacing) * 3, startY, cardWidth, cardHeight, Difficulty.NIGHTMARE, this, 3, globalMax));
        }

        /**
         * Starts at 1.0, so when every multiplier is at most 1 the scale is 1. With the default
         * table the result is 2.5, from NIGHTMARE's HP and damage values.
         */
        private double computeGlobalMax() {
            double max = 1.0;
            for (Difficulty d : Difficulty.values()) {
                Config.DifficultyEntry cfg = Config.get(d);
                max = Math.max(max, cfg.hpMultiplier);
                max = Math.max(max, cfg.damageMultiplier);
                max = Math.max(max, cfg.lootMultiplier);
            }
            return max;
        }

        /**
         * The server acts on this only if it recorded the player in `awaitingChoice` before
         * sending the GUI.
         */
        private void send(Difficulty d) {
            CHANNEL.sendToServer(new ChooseDifficultyPacket(d));
            m_7379_();
        }

        /**
         * The flicker timer is reset to 60–139 frames. With 20% chance the new intensity is
         * 0.70–0.85, otherwise 0.85–0.95, and it then moves 2% of the gap toward 0.9 each frame.
         * Layers are drawn back to front, and the cards are drawn last by `super`.
         */
        @Override
        public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
            tickCount++;
            flickerTimer--;
            if (flickerTimer <= 0) {
                flickerTimer = flickerRandom.nextInt(80) + 60;
                flickerIntensity = flickerRandom.nextFloat() < 0.2f ?
                        flickerRandom.nextFloat() * 0.15f + 0.7f :
                        flickerRandom.nextFloat() * 0.1f + 0.85f;
            }
            flickerIntensity += (0.9f - flickerIntensity) * 0.02f;

            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF0a0a0a);

            renderFlickeringLight(g);

            for (Particle p : particles) { p.update(); p.render(g, this.f_96543_, this.f_96544_); }
            for (FloatingOrb orb : orbs) { orb.update(); orb.render(g, this.f_96543_, this.f_96544_); }

            int cx = this.f_96543_ / 2;
            int titleY = 40;

            renderGlowText(g, "SELECT DIFFICULTY", cx, titleY, 0xFFFFFFFF, 3);
            g.m_280137_(this.f_96547_, "This choice will affect all mobs and bosses", cx, titleY + 20, 0xFFAAAAAA);

            // The pulse runs between 0.4 and 1.0 and becomes the warning's alpha; at 0.7 the
            // colour is 178 << 24 | 0xFFAA44.
            float pulseAlpha = (float) (Math.sin(tickCount * 0.03) * 0.3 + 0.7);
            int warnColor = ((int)(pulseAlpha * 255) << 24) | 0xFFAA44;
            g.m_280137_(this.f_96547_, "⚠ Default modpack difficulty is already challenging", cx, this.f_96544_ - 30, warnColor);

            super.m_88315_(g, mx, my, pt);
        }

        /**
         * Fills the top 200 px with 15 white bands that fade downward. Band edges come from
         * integer division, so they meet without gaps. At band 0 with intensity 0.9, brightness is
         * 31 and alpha is 12.
         */
        private void renderFlickeringLight(GuiGraphics g) {
            int steps = 15;
            int flickerHeight = 200;
            for (int i = 0; i < steps; i++) {
                float ratio = (float)i / steps;
                int y = (flickerHeight * i) / steps;
                int nextY = (flickerHeight * (i + 1)) / steps;
                float distanceFalloff = 1.0f - (ratio * 0.95f);
                int brightness = Math.min(255, Math.max(0, (int)(35 * flickerIntensity * distanceFalloff)));
                int alpha = Math.min(255, Math.max(0, (int)(brightness * 0.4f)));
                int color = (alpha << 24) | 0xFFFFFF;
                g.m_280509_(0, y, this.f_96543_, nextY, color);
            }
        }

        /**
         * A faint copy offset by one pixel is drawn first, using the text's RGB at alpha 0x14, so
         * the main text sits over it.
         */
        private void renderGlowText(GuiGraphics g, String text, int x, int y, int color, int glowSize) {
            g.m_280137_(this.f_96547_, text, x + 1, y + 1, 0x14000000 | (color & 0xFFFFFF));
            g.m_280137_(this.f_96547_, text, x, y, color);
        }

        @Override
        public boolean m_7043_() { return true; }

        /**
         * Wrapping at −0.1 and 1.1 lets an orb leave the screen fully before it reappears on the
         * opposite edge. Per-frame velocity stays within ±0.0003 of the screen size.
         */
        static class FloatingOrb {
            float x, y, vx, vy, size, phase;
            int color;

            public FloatingOrb(Random rand) {
                x = rand.nextFloat();
                y = rand.nextFloat();
                vx = (rand.nextFloat() - 0.5f) * 0.0006f;
                vy = (rand.nextFloat() - 0.5f) * 0.0006f;
                size = rand.nextFloat() * 15 + 10;
                int[] colors = {0x4444FF, 0xFF4444, 0x44FF44, 0xFFFF44, 0xFF44FF, 0x44FFFF};
                color = colors[rand.nextInt(colors.length)];
                phase = rand.nextFloat() * 6.28f;
            }

            public void update() {
                x += vx; y += vy;
                if (x < -0.1f) x = 1.1f; if (x > 1.1f) x = -0.1f;
                if (y < -0.1f) y = 1.1f; if (y > 1.1f) y = -0.1f;
                phase += 0.03f;
            }

            public void render(GuiGraphics g, int width, int height) {
                int px = (int)(x * width);
                int py = (int)(y * height);
                // The pulse scales the 10–25 px base size by 0.4–1.0, and the square stays centred
                // on the orb's point.
                float pulse = (float) Math.sin(phase) * 0.3f + 0.7f;
                int sz = (int)(size * pulse);
                g.m_280509_(px - sz/2, py - sz/2, px + sz/2, py + sz/2, 0x0C000000 | (color & 0xFFFFFF));
            }
        }

        /**
         * Uses the same fractional wrapping as the orbs with a 0.05 margin; alpha is 40–119 and
         * size is 0.5–2.0 before truncation to whole pixels.
         */
        static class Particle {
            float x, y, vx, vy, size;
            int alpha;

            public Particle(Random rand) {
                x = rand.nextFloat(); y = rand.nextFloat();
                vx = (rand.nextFloat() - 0.5f) * 0.0005f;
                vy = (rand.nextFloat() - 0.5f) * 0.0005f;
                size = rand.nextFloat() * 1.5f + 0.5f;
                alpha = rand.nextInt(80) + 40;
            }

            public void update() {
                x += vx; y += vy;
                if (x < -0.05f) x = 1.05f; if (x > 1.05f) x = -0.05f;
                if (y < -0.05f) y = 1.05f; if (y > 1.05f) y = -0.05f;
            }

            public void render(GuiGraphics g, int width, int height) {
                int px = (int)(x * width);
                int py = (int)(y * height);
                g.m_280509_(px, py, px + (int)size, py + (int)size, (alpha << 24) | 0xFFFFFF);
            }
        }

        /**
         * A button whose press calls `screen.send(diff)`. `index` picks its entry in `STYLES` and
         * must follow the EASY–NIGHTMARE order used in `m_7856_`. `hoverProgress` and
         * `selectPulse` carry animation state between frames.
         */
        static class DifficultyCard extends Button {
            private final Difficulty difficulty;
            private final DifficultyScreen screen;
            private final int index;
            private final double globalMax;
            private float hoverProgress = 0.0f;
            private float selectPulse = 0.0f;

            /**
             * The order must match the card indices 0–3 that `m_7856_` assigns, or a card would
             * show another difficulty's name and colours.
             */
            private static final CardStyle[] STYLES = {
                    new CardStyle("EASY", "🍀", 0xFF66FF88, 0xFF44DD66, "Beginner", "Friendly"),
                    new CardStyle("NORMAL", "⚔", 0xFF5599FF, 0xFF3377DD, "Balanced", "Experience"),
                    new CardStyle("HARD", "🔥", 0xFFFFAA44, 0xFFDD8822, "Challenging", "Veterans"),
                    new CardStyle("NIGHTMARE", "💀", 0xFFFF4444, 0xFFDD2222, "Brutal", "Masochists")
            };

            static class CardStyle {
                String name, icon, tag, subtitle;
                int primaryColor, secondaryColor;
                CardStyle(String name, String icon, int primary, int secondary, String tag, String subtitle) {
                    this.name = name; this.icon = icon; this.primaryColor = primary;
                    this.secondaryColor = secondary; this.tag = tag; this.subtitle = subtitle;
                }
            }

            public DifficultyCard(int x, int y, int w, int h, Difficulty diff, DifficultyScreen screen, int index, double globalMax) {
                super(x, y, w, h, Component.m_237113_(diff.name()), btn -> screen.send(diff), Button.f_252438_);
                this.difficulty = diff;
                this.screen = screen;
                this.index = index;
                this.globalMax = globalMax;
            }

            /**
             * Hover is tested against the card's own bounds. `hoverProgress` moves 0.08 per frame,
             * so it reaches 1 after 13 frames, lifting the card up to 5 px. The outer glow appears
             * once progress passes 0.3.
             */
            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                boolean hovered = mx >= this.m_252754_() && mx < this.m_252754_() + this.m_5711_()
                        && my >= this.m_252907_() && my < this.m_252907_() + this.m_93694_();
                hoverProgress = hovered ? Math.min(1f, hoverProgress + 0.08f) : Math.max(0f, hoverProgress - 0.08f);
                selectPulse += 0.04f;

                CardStyle style = STYLES[index];
                int x = this.m_252754_();
                int y = this.m_252907_();
                int w = this.m_5711_();
                int h = this.m_93694_();

                int lift = (int)(hoverProgress * 5);
                y -= lift;

                if (hoverProgress > 0.3f) {
                    int glowSize = (int)(6 * hoverProgress);
                    int glowAlpha = (int)(40 * hoverProgress);
                    g.m_280509_(x - glowSize, y - glowSize, x + w + glowSize, y + h + glowSize,
                            (glowAlpha << 24) | (style.primaryColor & 0xFFFFFF));
                }

                renderVerticalGradient(g, x, y, w, h, 0xEE1A1A1A, 0xEE0A0A0A);

                int accentAlpha = hovered ? 255 : 221;
                // A non-hovered accent strip uses `adjustBrightness` at 200 of 255, which dims its
                // RGB to about 78%.
                int brightness = hovered ? 255 : 200;
                g.m_280509_(x, y, x + w, y + 4, (accentAlpha << 24) | adjustBrightness(style.primaryColor, brightness));

                renderBorder(g, x, y, w, h, hovered ? style.primaryColor : 0xFF444444, 2);

                int iconY = y + 15;
                float iconPulse = (float) Math.sin(selectPulse) * 0.15f + 0.85f;
                int iconSize = (int)(24 * (hovered ? 1.15f : 1.0f) * iconPulse);
                renderIconGlow(g, style.icon, x + w/2, iconY, iconSize, style.primaryColor);

                int nameY = iconY + 24;
                g.m_280137_(Minecraft.m_91087_().f_91062_, style.name, x + w/2 + 1, nameY + 1, 0xFF000000);
                g.m_280137_(Minecraft.m_91087_().f_91062_, style.name, x + w/2, nameY, 0xFFFFFFFF);

                int statsY = nameY + 12;
                // Stat values are read live from `Config` through the enum, while bar lengths use
                // the `globalMax` fixed at layout time.
                renderStat(g, "HP", difficulty.hpMultiplier(), x, statsY, w, style.primaryColor);
                renderStat(g, "DMG", difficulty.damageMultiplier(), x, statsY + 14, w, style.primaryColor);
                renderStat(g, "LOOT", difficulty.lootMultiplier(), x, statsY + 28, w, style.secondaryColor);
            }

            /**
             * The text reads like "HP: 1.5x". The bar fill is 70 × min(value / `globalMax`, 1), so
             * 1.0 against 2.5 fills 28 px and 1.5 fills 42 px.
             */
            private void renderStat(GuiGraphics g, String label, double value, int x, int y, int w, int color) {
                String text = label + ": " + String.format("%.1fx", value);
                int cx = x + w / 2;

                int barWidth = 70;
                int barHeight = 2;
                int barX = cx - barWidth / 2;
                int barY = y + 7;

                g.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);
                int fillWidth = (int)(barWidth * Math.min(value / globalMax, 1.0));
                g.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, 0xDD000000 | (color & 0xFFFFFF));
                g.m_280137_(Minecraft.m_91087_().f_91062_, text, cx, y, 0xFFCCCCCC);
            }

            /**
             * The remainder pixels go to the first strips. For h = 150 with 20 steps, `stepHeight`
             * is 7 and `remainder` is 10, so ten 8-px strips and ten 7-px strips fill 150 px
             * exactly. The last strip uses ratio 19/20, not 1.
             */
            private void renderVerticalGradient(GuiGraphics g, int x, int y, int w, int h, int col1, int col2) {
                int steps = Math.min(h, 20);
                int stepHeight = h / steps;
                int remainder = h % steps;
                for (int i = 0; i < steps; i++) {
                    float ratio = (float)i / steps;
                    int color = lerpColor(col1, col2, ratio);
                    int sh = stepHeight + (i < remainder ? 1 : 0);
                    int cy = y + i * stepHeight + Math.min(i, remainder);
                    g.m_280509_(x, cy, x + w, cy + sh, color);
                }
            }

            /**
             * The four strips of thickness `t` lie inside the card's bounds and overlap at the
             * corners.
             */
            private void renderBorder(GuiGraphics g, int x, int y, int w, int h, int color, int t) {
                g.m_280509_(x, y, x + w, y + t, color);
                g.m_280509_(x, y + h - t, x + w, y + h, color);
                g.m_280509_(x, y, x + t, y + h, color);
                g.m_280509_(x + w - t, y, x + w, y + h, color);
            }

            /**
             * Draws the icon's RGB at alpha 0x0F one pixel down-right, then the icon in white on
             * top.
             */
            private void renderIconGlow(GuiGraphics g, String icon, int x, int y, int size, int color) {
                g.m_280137_(Minecraft.m_91087_().f_91062_, icon, x + 1, y + 1, 0x0F000000 | (color & 0xFFFFFF));
                g.m_280137_(Minecraft.m_91087_().f_91062_, icon, x, y, 0xFFFFFFFF);
            }

            /**
             * Scales each RGB channel by `brightness / 255` and keeps alpha. For 0xFF5599FF at
             * 200, the channels 85, 153 and 255 become 66, 120 and 200, giving 0xFF4278C8.
             */
            private int adjustBrightness(int color, int brightness) {
                int r = ((color >> 16) & 0xFF) * brightness / 255;
                int gr = ((color >> 8) & 0xFF) * brightness / 255;
                int b = (color & 0xFF) * brightness / 255;
                return (color & 0xFF000000) | (r << 16) | (gr << 8) | b;
            }

            /**
             * Interpolates all four channels separately; for 0x1A to 0x0A at ratio 0.5 the channel
             * is 26 + (−16 × 0.5) = 18.
             */
            private int lerpColor(int c1, int c2, float ratio) {
                int a = lerp((c1 >> 24) & 0xFF, (c2 >> 24) & 0xFF, ratio);
                int r = lerp((c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF, ratio);
                int g = lerp((c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF, ratio);
                int b = lerp(c1 & 0xFF, c2 & 0xFF, ratio);
                return (a << 24) | (r << 16) | (g << 8) | b;
            }

            /**
             * The cast truncates toward zero, so a fractional channel value rounds toward zero,
             * not to the nearest integer.
             */
            private int lerp(int a, int b, float t) { return (int)(a + (b - a) * t); }
        }
    }
}
