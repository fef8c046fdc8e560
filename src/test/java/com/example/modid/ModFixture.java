package com.example.modid;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** Loads the mod once, through the example host; each test takes a dimension of its own. */
abstract class ModFixture {
    static final Minecraft MC = Minecraft.func_71410_x();
    static final Vec3d UP = new Vec3d(0, 1, 0);

    @BeforeClass
    public static void loadMod() throws Exception {
        ExampleHost.loadMods();
    }

    /** The server's world of dim, a floor at y 63 over x and z -8..8, with the client and its player standing at (x, 64, z) in it. */
    static World place(int dim, double x, double z, Vec3d look) {
        World world = new World(dim, false);
        FMLCommonHandler.instance().getMinecraftServerInstance().worlds.put(dim, world);
        for (int bx = -8; bx <= 8; bx++) for (int bz = -8; bz <= 8; bz++) world.solid.add(new BlockPos(bx, 63, bz));
        MC.field_71441_e = world;
        MC.field_71439_g = new EntityPlayer(world, x, 64, z, look.func_72432_b());
        return world;
    }

    static int mark() {
        return FogrMod.NETWORK.delivered.size();
    }

    /** The packets of that type received since the mark. */
    static <T> List<T> delivered(Class<T> type, int mark) {
        List<T> found = new ArrayList<>();
        List<IMessage> all = FogrMod.NETWORK.delivered;
        for (IMessage m : all.subList(mark, all.size())) if (type.isInstance(m)) found.add(type.cast(m));
        return found;
    }

    static String dump(List<List<double[]>> batches) {
        StringBuilder s = new StringBuilder();
        for (List<double[]> batch : batches) for (double[] v : batch) s.append(Arrays.toString(v));
        return s.toString();
    }

    static void assertGlRestored() {
        assertTrue(GlStateManager.matrices.isEmpty());
        assertTrue(GlStateManager.texture && !GlStateManager.blend && GlStateManager.cull && GlStateManager.depth);
    }
}
