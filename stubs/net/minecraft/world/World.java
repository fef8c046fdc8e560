package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

/**
 * Stand-in for the game's World (Minecraft cannot be had here). The solid blocks are a set and
 * every other block is air; a block is loaded when its chunk lies within loadedChunkRadius of the
 * origin chunk and its y within the height.
 */
public class World {
    public final WorldProvider field_73011_w;
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final Set<BlockPos> solid = new HashSet<>();
    public final List<EntityLivingBase> entities = new ArrayList<>();
    private final int height = 256;
    private final int loadedChunkRadius = 8;

    public World(int dimension, boolean remote) {
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = remote;
    }

    public int func_72940_L() { return height; }

    public boolean func_175623_d(BlockPos pos) { return !solid.contains(pos); }

    public boolean func_175667_e(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < height
                && Math.abs(pos.func_177958_n() >> 4) <= loadedChunkRadius && Math.abs(pos.func_177952_p() >> 4) <= loadedChunkRadius;
    }

    /** The entities of that class whose boxes meet the box. */
    public <T extends EntityLivingBase> List<T> func_72872_a(Class<T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (EntityLivingBase e : entities) {
            if (type.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) found.add(type.cast(e));
        }
        return found;
    }

    /** Walks the blocks that the segment crosses, in order, to the first solid one; null on a miss. */
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        double[] from = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] dir = {end.field_72450_a - from[0], end.field_72448_b - from[1], end.field_72449_c - from[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : (dir[i] > 0 ? cell[i] + 1 - from[i] : from[i] - cell[i]) * delta[i];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!func_175623_d(pos)) return new RayTraceResult(RayTraceResult.Type.BLOCK, pos);
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) return null;
            cell[i] += step[i];
            next[i] += delta[i];
        }
    }

    /** Runs the task on this world's thread, which is the caller's here. */
    public void func_152344_a(Runnable task) { task.run(); }
}
