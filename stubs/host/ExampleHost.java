/*
 * Loads the mod by reflection, then drives game ticks and render frames through the Forge event
 * bus and reads back what the tessellator recorded. main runs a 160-tick session that holds the
 * paint key for 45 ticks. It exits with status 1 unless a group was drawn, hurt the mob, and
 * stopped being drawn.
 */
package host;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Example host, a stand-in for the game and Forge's loader (neither can be had here). It loads the mod
 * as Forge does, on the client side of a single-player game, sets up dimension 0, runs 20 ticks a
 * second with a frame after each, holds the paint key long enough for size 5, releases it, and prints
 * what came of it, read from the stand-in.
 */
public class ExampleHost {
    public static final int SCREEN_W = 480, SCREEN_H = 270;
    private static final List<Object> MODS = new ArrayList<>();

    /** Once: finds the @Mod classes beside this one, creates them and calls their @Mod.EventHandler methods with each loading event in turn. */
    public static synchronized void loadMods() throws Exception {
        if (!MODS.isEmpty()) return;
        FMLCommonHandler.instance().side = Side.CLIENT;
        Path root = Paths.get(ExampleHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, ExampleHost.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) MODS.add(c.getDeclaredConstructor().newInstance());
            }
        }
        // Only the pre-initialization and initialization events are sent. Forge also sends
        // FMLPostInitializationEvent after these, and this host never does.
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Object mod : MODS) {
                for (Method m : mod.getClass().getMethods()) {
                    if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
                }
            }
        }
    }

    /** One tick: the client's START and END, then the server's, with the worlds' entity updates between them. */
    public static void tick() {
        // Client and server ticks run one after the other on the caller's thread, unlike the game,
        // where the integrated server ticks on a thread of its own.
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (World world : FMLCommonHandler.instance().getMinecraftServerInstance().worlds.values()) world.entities.forEach(EntityLivingBase::func_70071_h_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Posts a frame's event and returns the batches drawn for it. */
    private static List<List<double[]>> draw(Object event) {
        List<List<double[]>> drawn = Tessellator.func_178181_a().drawn;
        drawn.clear();
        MinecraftForge.EVENT_BUS.post(event);
        return new ArrayList<>(drawn);
    }

    public static List<List<double[]>> drawWorld() { return draw(new RenderWorldLastEvent(1.0f)); }

    public static List<List<double[]>> drawOverlay() {
        return draw(new RenderGameOverlayEvent.Post(1.0f, new ScaledResolution(SCREEN_W, SCREEN_H), RenderGameOverlayEvent.ElementType.ALL));
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        KeyBinding key = ClientRegistry.BINDINGS.get(0);
        System.out.println("key binding registered: " + key.description + ", key code " + key.keyCode + ", category " + key.category);

        // A floor at y 63, a roof at y 67 over x 3..4, z 0..4, and one living thing under it.
        World world = new World(0, false);
        FMLCommonHandler.instance().getMinecraftServerInstance().worlds.put(0, world);
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.solid.add(new BlockPos(x, 63, z));
        for (int x = 3; x <= 4; x++) for (int z = 0; z <= 4; z++) world.solid.add(new BlockPos(x, 67, z));
        EntityLivingBase mob = new EntityLivingBase(3.5, 64, 3.5);
        world.entities.add(mob);
        // The player stands on the floor at (0.2, 64, 0.2), its eye 1.62 higher, looking at the top of floor block (2, 63, 2).
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = world;
        mc.field_71439_g = new EntityPlayer(world, 0.2, 64, 0.2, new Vec3d(2.3, -1.62, 2.3).func_72432_b());

        List<IMessage> delivered = NetworkRegistry.INSTANCE.channels.values().iterator().next().delivered;
        String shownWorld = "nothing", shownOverlay = "nothing";
        float health = mob.health;
        boolean drewWorld = false;
        long start = System.currentTimeMillis();
        for (int t = 1; t <= 160; t++) {
            key.pressed = t <= 45;
            tick();
            for (IMessage m : delivered) System.out.println("tick " + t + ": packet " + describe(m));
            delivered.clear();
            if (mob.health != health) System.out.println("tick " + t + ": entity health " + (health = mob.health));
            String w = describeWorld(drawWorld()), o = describeOverlay(drawOverlay());
            drewWorld |= !w.equals("nothing");
            if (!w.equals(shownWorld)) System.out.println("tick " + t + ": world: " + (shownWorld = w));
            if (!o.equals(shownOverlay)) System.out.println("tick " + t + ": overlay: " + (shownOverlay = o));
            Thread.sleep(Math.max(0, start + t * 50L - System.currentTimeMillis()));
        }
        if (!drewWorld || !shownWorld.equals("nothing") || health == 20.0f) {
            System.out.println("FAILED: the group was not drawn, did not hurt, or did not end");
            System.exit(1);
        }
    }

    private static String describe(Object message) throws IllegalAccessException {
        StringBuilder s = new StringBuilder(message.getClass().getSimpleName());
        for (Field f : message.getClass().getFields()) s.append(' ').append(f.getName()).append('=').append(f.get(message));
        return s.toString();
    }

    private static String describeWorld(List<List<double[]>> drawn) {
        int black = 0;
        for (List<double[]> batch : drawn) if (batch.get(0)[3] == 0) black++;
        return drawn.isEmpty() ? "nothing" : black + " black top quads, " + (drawn.size() - black) + " white walls";
    }

    private static String describeOverlay(List<List<double[]>> drawn) {
        List<String> parts = new ArrayList<>();
        int segments = 0;
        for (List<double[]> batch : drawn) {
            double[] v = batch.get(0);
            if (v[3] == 0) parts.add("charge bar back");
            else if (v[4] == 1) parts.add("white column over x " + (int) v[0] + ".." + (int) batch.get(1)[0]);
            else segments++;
        }
        if (segments > 0) parts.add(1, "purple segments: " + segments);
        return parts.isEmpty() ? "nothing" : String.join(", ", parts);
    }
}
