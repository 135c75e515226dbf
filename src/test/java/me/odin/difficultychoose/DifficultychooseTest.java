/*
 * Drives the difficultychoose mod end to end through the example host: tests join players, run the
 * openuidifficultygui command or wait out ticks, click cards in the client window, and then check
 * chat, mob attributes, drops, saved data and the config file. The config path and the client
 * window are static and shared by every test, while newWorld gives each test its own server. The
 * config test restores the file in a finally block so later tests still read the defaults. Every
 * test ends with 40 ticks, so a menu still pending from it goes out before the next test closes
 * the screen.
 */
package me.odin.difficultychoose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import examplehost.ExampleHost;
import me.odin.difficultychoose.Difficultychoose.Difficulty;
import me.odin.difficultychoose.Difficultychoose.DifficultyData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod is loaded once, as the example host loads it, and each test plays in a new world.
 */
class DifficultychooseTest {
    // The centres of the EASY, NORMAL, HARD and NIGHTMARE cards in the 854 × 480 window.
    private static final int[] CARD_X = {247, 367, 487, 607};
    /**
     * Path of the mod's config file under the test game folder; set once, then read or rewritten
     * by the config tests.
     */
    private static Path config;
    private ExampleHost host;

    @BeforeAll
    static void loadMod() throws Exception {
        Path game = Path.of("target", "test-game");
        config = game.resolve("config").resolve("difficultychoose.json");
        // Deleting it first makes the mod's constructor start with no file, which
        // missingConfigIsWrittenWithDefaults relies on.
        Files.deleteIfExists(config);
        // The game folder is set before the mod loads, so the file the mod writes is the one
        // config points at.
        FMLPaths.setGameDir(game);
        ExampleHost.loadMod(Difficultychoose.class.getName());
    }

    @BeforeEach
    void newWorld() {
        // The client window is one static instance, so a screen left open by an earlier test is
        // closed first.
        Minecraft.m_91087_().m_91152_(null);
        host = new ExampleHost();
    }

    @AfterEach
    void sendPendingMenus() {
        // Forty ticks match the delay before a joining player's menu opens, so a menu still
        // pending from this test is sent now rather than during the next one.
        host.tick(40);
    }

    private static Screen screen() {
        return Minecraft.m_91087_().screen;
    }

    private void clickCard(Difficulty difficulty) {
        // Row 250 lies inside every card, and x comes from CARD_X by ordinal, so Difficulty must
        // keep the order EASY, NORMAL, HARD, NIGHTMARE.
        screen().click(CARD_X[difficulty.ordinal()], 250);
    }

    private ServerPlayer choose(String name, Difficulty difficulty) {
        // Level 2 is the lowest level that may run the menu command, as
        // commandOpensMenuFromPermissionLevelTwo checks.
        ServerPlayer player = host.join(name, 2);
        host.command(name, "openuidifficultygui");
        clickCard(difficulty);
        return player;
    }

    // A card's HP bar is 70 px wide, starts 35 px left of the card's centre and covers rows 233-234.
    private static int hpBarWidth(BufferedImage image, Difficulty difficulty) {
        int x = CARD_X[difficulty.ordinal()] - 35;
        // Takes the bar's leftmost pixel as the fill colour and counts matching pixels to the
        // right, capped at 70. With the default config NIGHTMARE's 2.5 fills the whole bar, so
        // EASY's 0.5 gives 70 × 0.5 / 2.5 = 14 px.
        int fill = image.getRGB(x, 234);
        int width = 0;
        while (width < 70 && image.getRGB(x + width, 234) == fill) width++;
        return width;
    }

    private static List<Integer> counts(List<ItemEntity> items) {
        // Stack size of each item entity that reached the level, in the order the entities were
        // added.
        return items.stream().map(item -> item.m_32055_().m_41613_()).toList();
    }

    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        // Passes only because loadMod deleted the file before the mod was built.
        JsonObject file = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        assertEquals(Set.of("EASY", "NORMAL", "HARD", "NIGHTMARE"), file.keySet());
        assertEquals(2.5, file.getAsJsonObject("NIGHTMARE").get("hpMultiplier").getAsDouble());
        assertEquals(2.0, file.getAsJsonObject("NIGHTMARE").get("lootMultiplier").getAsDouble());
    }

    @Test
    void configValuesReachCardsAndMobsAndOutlastEmptyOrBrokenFiles() throws Exception {
        String defaults = Files.readString(config);
        try {
            // replaceFirst hits the first hpMultiplier of 0.5, which is EASY's in the default
            // file, and it needs that file's exact spacing.
            Files.writeString(config, defaults.replaceFirst("\"hpMultiplier\": 0.5", "\"hpMultiplier\": 2.0"));
            new Difficultychoose();
            // Empty and unparsable files each rebuild the mod, yet the checks below still see 2.0,
            // so a failed read keeps the values loaded before it.
            for (String bad : List.of("", "{ broken")) {
                Files.writeString(config, bad);
                new Difficultychoose();
            }
            host.join("Alice", 2);
            host.command("Alice", "openuidifficultygui");
            // A multiplier of 2.0 against NIGHTMARE's 2.5 fills 70 × 2.0 / 2.5 = 56 px.
            assertEquals(56, hpBarWidth(ExampleHost.render(-1, -1).image, Difficulty.EASY));
            clickCard(Difficulty.EASY);
            // EASY now doubles health: 20 × 2.0 = 40.
            assertEquals(40, host.spawn("zombie", 20, 3.0, false).m_21233_());
        } finally {
            // Restores the file and reloads it, so later tests, which share this config, see the
            // defaults again.
            Files.writeString(config, defaults);
            new Difficultychoose();
        }
    }

    @Test
    void firstPlayerGetsMenuOnFortiethTickUnlessGone() {
        host.join("Alice", 0);
        host.join("Bob", 0);
        // The 39th tick is one short; the 40th opens the menu.
        host.tick(39);
        assertNull(screen());
        host.tick(1);
        assertInstanceOf(Difficultychoose.DifficultyScreen.class, screen());
        // Bob joined while Alice's menu was pending, so he is not asked.
        Minecraft.m_91087_().m_91152_(null);
        // Closing Alice's menu and waiting another 40 ticks shows that no second menu came for
        // Bob.
        host.tick(40);
        assertNull(screen());

        // In a new world Carol leaves before her 40 ticks pass, so no menu opens.
        host = new ExampleHost();
        host.join("Carol", 0);
        host.leave("Carol");
        host.tick(40);
        assertNull(screen());
    }

    @Test
    void commandOpensMenuFromPermissionLevelTwo() {
        host.join("Alice", 0);
        host.join("Bob", 2);
        // The console has level 4, so the command succeeds, but the console has no player, so no
        // screen opens.
        assertEquals(1, host.command("console", "openuidifficultygui"));
        assertNull(screen());
        // Below level 2 the dispatcher treats the command as unknown and throws.
        assertThrows(IllegalArgumentException.class, () -> host.command("Alice", "openuidifficultygui"));
        assertNull(screen());
        assertEquals(1, host.command("Bob", "openuidifficultygui"));
        assertNotNull(screen());
    }

    @Test
    void menuDrawsBarsFromConfigAndClickSendsThatCard() {
        ServerPlayer alice = host.join("Alice", 2);
        host.command("Alice", "openuidifficultygui");
        BufferedImage image = ExampleHost.render(-1, -1).image;
        // EASY's 0.5 gives 14 px and NIGHTMARE's 2.5 the full 70.
        assertEquals(14, hpBarWidth(image, Difficulty.EASY));
        assertEquals(70, hpBarWidth(image, Difficulty.NIGHTMARE));
        clickCard(Difficulty.HARD);
        assertNull(screen());
        assertTrue(alice.chat.get(0).contains("set to §fHARD"));
    }

    @Test
    void choiceIsAnnouncedAndRescalesAndHealsLoadedMobs() {
        Mob zombie = host.spawn("zombie", 20, 3.0, false);
        Mob blaze = host.spawn("blaze", 20, 6.0, true);
        // Setting health to 5 before the choice shows that the rescale also heals the mob to its
        // new maximum.
        zombie.m_21153_(5);
        // Bob, at level 0, must still get the announcement.
        ServerPlayer bob = host.join("Bob", 0);
        ServerPlayer alice = choose("Alice", Difficulty.NIGHTMARE);
        for (ServerPlayer player : List.of(alice, bob)) {
            assertTrue(player.chat.get(0).contains("NIGHTMARE") && player.chat.get(0).contains("by Alice"));
        }
        // NIGHTMARE scales 20 health to 50 and 3 damage to 7.5, both × 2.5.
        assertEquals(50, zombie.getHealth());
        assertEquals(7.5, zombie.m_21051_(Attributes.f_22281_).getValue());
        // The blaze is in the nether level, so mobs in that level are rescaled too: 6 damage
        // becomes 15.
        assertEquals(50, blaze.getHealth());
        assertEquals(15, blaze.m_21051_(Attributes.f_22281_).getValue());
        // Players keep their 20 max health.
        assertEquals(20, alice.m_21233_());
    }

    @Test
    void choiceCountsOnlyOnceAndOnlyFromAMenuTheServerShowed() {
        ServerPlayer bob = host.join("Bob", 0);
        // A menu the server never showed Bob.
        Difficultychoose.CHANNEL.send(PacketDistributor.PLAYER.with(() -> bob), new Difficultychoose.OpenGuiPacket());
        // This screen was opened by a packet alone, with no command or join, so its click must be
        // ignored.
        clickCard(Difficulty.NIGHTMARE);
        assertTrue(bob.chat.isEmpty());
        assertFalse(DifficultyData.get(host.server.m_129783_()).chosen);

        // Bob's own join menu opens now, and only its click counts.
        host.tick(40);
        clickCard(Difficulty.NORMAL);
        // A second choice, sent straight to the server, is ignored: Bob has one message and NORMAL
        // stays.
        Difficultychoose.CHANNEL.sendToServer(new Difficultychoose.ChooseDifficultyPacket(Difficulty.NIGHTMARE));
        assertEquals(1, bob.chat.size());
        assertEquals(Difficulty.NORMAL, DifficultyData.get(host.server.m_129783_()).difficulty);
    }

    @Test
    void mobsSpawnedAfterChoiceGetItsHealthAndDamage() {
        Mob early = host.spawn("zombie", 20, 3.0, false);
        // Before any choice, spawned mobs keep their base values.
        assertEquals(20, early.m_21233_());
        assertEquals(3, early.m_21051_(Attributes.f_22281_).getValue());
        choose("Alice", Difficulty.HARD);
        Mob zombie = host.spawn("zombie", 20, 3.0, false);
        // HARD scales 20 to 30 and 3 to 4.5, both × 1.5.
        assertEquals(30, zombie.getHealth());
        assertEquals(30, zombie.m_21233_());
        assertEquals(4.5, zombie.m_21051_(Attributes.f_22281_).getValue());
        // The cow has no attack damage attribute; its health of 10 still scales to 15, and the
        // attribute stays absent.
        Mob cow = host.spawn("cow", 10, null, false);
        assertEquals(15, cow.m_21233_());
        assertNull(cow.m_21051_(Attributes.f_22281_));

        Mob tagged = new Mob(host.server.m_129783_(), "zombie", 20, 3.0);
        // This tag marks a mob as already scaled, so its spawn leaves it at 20 health.
        tagged.getPersistentData().m_128379_("DifficultyChoose_Applied", true);
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(host.server.m_129783_(), tagged));
        assertEquals(20, tagged.m_21233_());
    }

    @Test
    void dropsFollowTheLootMultiplier() {
        // Before a choice the single stack of 3 drops unchanged.
        assertEquals(List.of(3), counts(host.kill(host.spawn("zombie", 20, 3.0, false), 3)));
        for (double multiplier : new double[] {1.0, 0.0}) {
            Mob mob = host.spawn("zombie", 20, 3.0, false);
            // A multiplier stored on the mob decides its drops: 1.0 keeps the stack of 3, and 0.0
            // removes every drop.
            mob.getPersistentData().m_128347_("DifficultyLootMultiplier", multiplier);
            assertEquals(multiplier == 1.0 ? List.of(3) : List.of(), counts(host.kill(mob, 3)));
        }
        choose("Alice", Difficulty.NIGHTMARE);
        // NIGHTMARE's 2.0 turns 3 items into 6: three extra single items, listed ahead of the
        // original stack of 3.
        assertEquals(List.of(1, 1, 1, 3), counts(host.kill(host.spawn("zombie", 20, 3.0, false), 3)));
    }

    @Test
    void choiceSurvivesRestart() {
        choose("Alice", Difficulty.NIGHTMARE);
        // The restart saves the world and starts a new server on it; both the chosen flag and
        // NIGHTMARE must come back.
        host.restart();
        host.join("Carol", 0);
        host.tick(40);
        assertNull(screen());
        assertEquals(50, host.spawn("zombie", 20, 3.0, false).m_21233_());

        // Saved data without a difficulty reads back as not chosen.
        host = new ExampleHost();
        // An empty tag under the mod's save name is data with no difficulty, and the restart makes
        // the server read it.
        host.world.get("overworld").put("difficulty_data", new CompoundTag());
        host.restart();
        host.join("Carol", 0);
        host.tick(40);
        assertNotNull(screen());
    }
}
