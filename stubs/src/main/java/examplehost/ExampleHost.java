// Example host standing in for the game: it loads the mod, runs a server and one client window, and takes typed commands.
package examplehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

public class ExampleHost {
    private static final String USAGE = "usage: join NAME [LEVEL] | leave NAME | tick [N] | screen [FILE] | click X Y"
            + " | cmd NAME|console COMMAND | spawn NAME HP [DAMAGE] [nether] | kill NAME COUNT [COUNT...] | mobs | restart";

    /**
     * The world's saved data: each level's name maps to the tags saved under their names.
     */
    public final Map<String, Map<String, CompoundTag>> world = new HashMap<>();
    public MinecraftServer server;

    /**
     * A new world, with its server started.
     */
    public ExampleHost() {
        start();
    }

    /**
     * Loads a mod as FML does: a mods.toml on the class path must list its id, it is built by its
     * no-argument constructor, and a class that subscribes is registered on the event bus.
     */
    public static Object loadMod(String className) throws Exception {
        Class<?> type = Class.forName(className);
        String id = type.getAnnotation(Mod.class).value();
        // Only a regex search for the id is made, where FML parses the whole TOML file.
        Pattern listed = Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(id) + "\"");
        boolean found = false;
        for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                found |= listed.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find();
            }
        }
        if (!found) throw new IllegalStateException("No META-INF/mods.toml lists the mod " + id);
        Object mod = type.getConstructor().newInstance();
        // Only this class is checked, and it goes onto the Forge bus whatever its bus value says;
        // FML scans every class of the mod for the annotation and honours that value.
        if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
        return mod;
    }

    private void start() {
        server = new MinecraftServer(world);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    /**
     * Saves the world's data, stops the server and starts a new one on it. Players must join again.
     */
    public void restart() {
        server.save();
        start();
    }

    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name, permissionLevel);
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_7967_(player);
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        server.m_6846_().m_11314_().remove(player);
        player.m_146870_();
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only the two server tick events are posted; unlike the game, no level or entity is
            // ticked between them.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    /**
     * Runs /command as that player, or as the console (level 4); an unknown command throws.
     */
    public int command(String name, String command) {
        ServerPlayer player = name.equals("console") ? null : player(name);
        CommandSourceStack source = new CommandSourceStack(player, player == null ? 4 : player.permissionLevel);
        return server.m_129892_().m_82094_().execute(command.replaceFirst("^/", ""), source);
    }

    /**
     * A mob spawns at full health, with no attack damage when damage is null.
     */
    public Mob spawn(String name, double health, Double damage, boolean nether) {
        ServerLevel level = server.m_129785_().get(nether ? 1 : 0);
        Mob mob = new Mob(level, name, health, damage);
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(level, mob));
        level.m_7967_(mob);
        return mob;
    }

    /**
     * The mob dies dropping one stack of each count; returns the item entities that reach the level.
     */
    public List<ItemEntity> kill(Mob mob, int... counts) {
        Level level = mob.m_9236_();
        List<ItemEntity> drops = new ArrayList<>();
        // The drops are built from the given counts as items named loot, where the game would roll
        // the mob's loot table.
        for (int count : counts) {
            drops.add(new ItemEntity(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), new ItemStack("loot", count)));
        }
        int before = level.entities.size();
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(mob, drops));
        drops.forEach(level::m_7967_);
        List<ItemEntity> landed = new ArrayList<>();
        for (Entity entity : level.entities.subList(before, level.entities.size())) landed.add((ItemEntity) entity);
        mob.m_146870_();
        return landed;
    }

    /**
     * Renders the open screen into an image of the window.
     */
    public static GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(Minecraft.WIDTH, Minecraft.HEIGHT);
        Minecraft.m_91087_().screen.m_88315_(g, mouseX, mouseY, 0);
        return g;
    }

    private ServerPlayer player(String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equals(name)) return player;
        }
        throw new IllegalArgumentException("No player " + name + " is online");
    }

    private List<Mob> loadedMobs() {
        List<Mob> mobs = new ArrayList<>();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.entities) {
                if (entity instanceof Mob mob) mobs.add(mob);
            }
        }
        return mobs;
    }

    private Mob mob(String name) {
        for (Mob mob : loadedMobs()) {
            if (mob.m_7755_().getString().equals(name)) return mob;
        }
        throw new IllegalArgumentException("No mob " + name + " is loaded");
    }

    private static String describe(Mob mob) {
        AttributeInstance damage = mob.m_21051_(Attributes.f_22281_);
        return mob.m_7755_().getString() + " in " + ((ServerLevel) mob.m_9236_()).name + ": health " + mob.getHealth()
                + "/" + mob.m_21233_() + ", damage " + (damage == null ? "none" : damage.getValue());
    }

    private void run(String[] words) throws IOException {
        Screen screen = Minecraft.m_91087_().screen;
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
            case "leave" -> leave(words[1]);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "screen" -> {
                System.out.println(screen == null ? "No screen is open" : "Open screen: " + screen.title.getString());
                if (screen != null && words.length > 1) {
                    ImageIO.write(render(-1, -1).image, "png", new File(words[1]));
                    System.out.println("Wrote " + words[1]);
                }
            }
            case "click" -> {
                if (screen == null) throw new IllegalArgumentException("No screen is open");
                screen.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            case "cmd" -> System.out.println("Result " + command(words[1],
                    String.join(" ", Arrays.copyOfRange(words, 2, words.length))));
            case "spawn" -> {
                boolean nether = words[words.length - 1].equals("nether");
                int given = words.length - (nether ? 1 : 0);
                Double damage = given > 3 ? Double.valueOf(words[3]) : null;
                System.out.println(describe(spawn(words[1], Double.parseDouble(words[2]), damage, nether)));
            }
            case "kill" -> {
                int[] counts = Arrays.stream(words, 2, words.length).mapToInt(Integer::parseInt).toArray();
                if (counts.length == 0) throw new IndexOutOfBoundsException();
                int total = 0;
                for (ItemEntity item : kill(mob(words[1]), counts)) {
                    System.out.println("Dropped " + item.m_32055_().item + " x" + item.m_32055_().m_41613_());
                    total += item.m_32055_().m_41613_();
                }
                System.out.println(total + " items in all");
            }
            case "mobs" -> loadedMobs().forEach(mob -> System.out.println(describe(mob)));
            case "restart" -> restart();
            default -> System.out.println(USAGE);
        }
    }

    /**
     * Arguments: the mod's class name, and the game folder (default run).
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("usage: ExampleHost MOD_CLASS [GAME_FOLDER]");
            return;
        }
        FMLPaths.setGameDir(Path.of(args.length > 1 ? args[1] : "run"));
        loadMod(args[0]);
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                host.run(line.trim().split("\\s+"));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
