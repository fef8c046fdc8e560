/*
 * Keeps per-dimension server lists of square area groups, times their activation and damage on
 * each server tick, and tells clients in that dimension when each group appears and disappears.
 * createGroupOnServer rejects duplicates and overlaps, scans the air above each column to fix the
 * group's ceiling, picks a random delay, stores the group and broadcasts a spawn packet.
 * ServerEvents.onServerTick ages every stored group and damages living entities inside its box
 * every few active ticks. It hands finished groups to removeGroupOnServer, which drops them from
 * SERVER_GROUPS and broadcasts a removal packet.
 */
package com.example.modid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Server-side logic for creating/activating/applying damage to groups.
 * Group heights are based on the open air column above the spawn height.
 */
public class GroupManager {
    /**
     * The activation delay is drawn uniformly from this inclusive range, so it is 30 to 40 ticks.
     */
    public static final int ACTIVATION_MIN_TICKS = 30;
    public static final int ACTIVATION_MAX_TICKS = 40;
    /**
     * With DAMAGE_INTERVAL_TICKS of 5, an active group hits on active ticks 5, 10, up to 50, which
     * is ten hits of 12 / 10 = 1.2 each. It is removed on tick 50, right after the last hit.
     */
    public static final int ACTIVE_DURATION_TICKS = 50;
    public static final int DAMAGE_INTERVAL_TICKS = 5;
    public static final float TOTAL_DAMAGE_PER_GROUP = 12.0f;
    public static final int MAX_COLUMN_HEIGHT = 200; // max upward scan from center
    public static final double TOP_FACE_OFFSET = 0.02;

    /**
     * Maps a dimension id to that dimension's groups; lists are created lazily and stay in the map
     * even when empty.
     */
    private static final Map<Integer, List<FieldGroup>> SERVER_GROUPS = new HashMap<>();

    /**
     * A single live group: its square spans center ± radius on X and Z, and its damage box runs
     * from one above center up to topY inclusive. age counts server ticks since creation,
     * activeTicks counts ticks since activation, and createdAt is wall-clock milliseconds that are
     * only forwarded to clients.
     */
    private static class FieldGroup {
        BlockPos center;
        int radius;
        int activationDelay;
        int age = 0;
        boolean activated = false;
        int activeTicks = 0;
        int topY;
        long createdAt;

        FieldGroup(BlockPos c, int r, int delay, int topY) {
            this.center = c;
            this.radius = r;
            this.activationDelay = delay;
            this.topY = topY;
            this.createdAt = System.currentTimeMillis();
        }
    }

    /** Called when creating a group — ensures no overlap */
    public static void createGroupOnServer(World world, BlockPos center, int radius) {
        if (world.field_72995_K) return;
        int dim = world.field_73011_w.getDimension();
        List<FieldGroup> list = SERVER_GROUPS.computeIfAbsent(dim, k -> new ArrayList<>());

        for (FieldGroup g : list) {
            if (g.center.equals(center) && g.radius == radius) return; // exact duplicate
        }

        // Both squares are treated as inclusive block ranges, so sharing even one column rejects
        // the new group. Radius 1 at X 0 covers -1..1, so a new radius 1 at X 2 (1..3) is rejected
        // if Z also overlaps, while one at X 3 (2..4) is accepted.
        int newMinX = center.func_177958_n() - radius;
        int newMaxX = center.func_177958_n() + radius;
        int newMinZ = center.func_177952_p() - radius;
        int newMaxZ = center.func_177952_p() + radius;
        for (FieldGroup g : list) {
            int exMinX = g.center.func_177958_n() - g.radius;
            int exMaxX = g.center.func_177958_n() + g.radius;
            int exMinZ = g.center.func_177952_p() - g.radius;
            int exMaxZ = g.center.func_177952_p() + g.radius;
            boolean overlapX = (exMaxX >= newMinX && exMinX <= newMaxX);
            boolean overlapZ = (exMaxZ >= newMinZ && exMinZ <= newMaxZ);
            if (overlapX && overlapZ) return; // reject overlapping groups
        }

        int worldTop = world.func_72940_L(); // typically 256
        // The scan stops at MAX_COLUMN_HEIGHT above the center or one below the world height,
        // whichever is lower. If that is not above the center, the inner loop never runs and the
        // column's top stays at the center height.
        int topLimit = Math.min(center.func_177956_o() + MAX_COLUMN_HEIGHT, worldTop - 1);
        int minFoundTop = Integer.MAX_VALUE;
        // For each of the (2r+1)^2 columns, take the highest air block below the first obstruction
        // and keep the lowest such value, giving the lowest ceiling over the square. With center Y
        // 64, eight open columns and one blocked at 70 give topY 69.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos p = center.func_177982_a(dx, 0, dz);
                int foundTop = p.func_177956_o(); // default if blocked immediately above
                for (int y = p.func_177956_o() + 1; y <= topLimit; y++) {
                    BlockPos check = new BlockPos(p.func_177958_n(), y, p.func_177952_p());
                    if (!world.func_175623_d(check)) {
                        foundTop = y - 1; // the last air block below the first obstruction
                        break;
                    } else {
                        if (y == topLimit) {
                            // nothing found within limit — treat top as topLimit
                            foundTop = topLimit;
                        }
                    }
                }
                if (foundTop < minFoundTop) minFoundTop = foundTop;
            }
        }
        // When topY equals the center height, the damage box is empty, so the group only runs its
        // timers.
        if (minFoundTop <= center.func_177956_o()) minFoundTop = center.func_177956_o(); // safety

        int delay = ACTIVATION_MIN_TICKS + world.field_73012_v.nextInt(ACTIVATION_MAX_TICKS - ACTIVATION_MIN_TICKS + 1);
        FieldGroup fg = new FieldGroup(center, radius, delay, minFoundTop);
        list.add(fg);

        FogrMod.NETWORK.sendToDimension(new Packets.PacketSpawnGroupClient(center, dim, radius, delay, fg.topY, fg.createdAt), dim);
    }

    /**
     * list.remove matches by identity, because FieldGroup keeps Object equality. The removal
     * packet names the group only by center and dimension, and it is sent even when the dimension
     * has no list.
     */
    private static void removeGroupOnServer(World world, FieldGroup fg) {
        int dim = world.field_73011_w.getDimension();
        List<FieldGroup> list = SERVER_GROUPS.get(dim);
        if (list != null) list.remove(fg);
        FogrMod.NETWORK.sendToDimension(new Packets.PacketRemoveGroupClient(fg.center, dim), dim);
    }

    /** Server tick handler — applies damage while active */
    public static class ServerEvents {
        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent ev) {
            if (ev.phase != TickEvent.Phase.END) return;
            // The map and each list are iterated through copies, and removals wait in toRemove, so
            // removeGroupOnServer can change SERVER_GROUPS without disturbing these loops.
            for (Map.Entry<Integer, List<FieldGroup>> e : new HashMap<>(SERVER_GROUPS).entrySet()) {
                int dim = e.getKey();
                List<FieldGroup> list = e.getValue();
                if (list == null) continue;
                World world = getServerWorld(dim);
                // If the world lookup fails, that dimension's groups are skipped for the tick and
                // do not age.
                if (world == null) continue;
                List<FieldGroup> toRemove = new ArrayList<>();
                for (FieldGroup fg : new ArrayList<>(list)) {
                    fg.age++;
                    // The activation tick also counts as active tick 1, so a group lives delay +
                    // 49 ticks from creation to removal.
                    if (!fg.activated && fg.age >= fg.activationDelay) {
                        fg.activated = true;
                        fg.activeTicks = 0;
                    }
                    if (fg.activated) {
                        fg.activeTicks++;

                        if (fg.activeTicks % DAMAGE_INTERVAL_TICKS == 0) {
                            int intervals = Math.max(1, ACTIVE_DURATION_TICKS / DAMAGE_INTERVAL_TICKS);
                            float damagePerInterval = TOTAL_DAMAGE_PER_GROUP / intervals;

                            int minX = fg.center.func_177958_n() - fg.radius;
                            int maxX = fg.center.func_177958_n() + fg.radius;
                            int minZ = fg.center.func_177952_p() - fg.radius;
                            int maxZ = fg.center.func_177952_p() + fg.radius;
                            int minY = fg.center.func_177956_o() + 1;
                            int maxY = fg.topY;
                            if (maxY >= minY) {
                                // Block coordinates are minimum corners, so adding 1.0 to each
                                // maximum extends the box over the whole last block.
                                AxisAlignedBB area = new AxisAlignedBB(minX, minY, minZ, maxX + 1.0, maxY + 1.0, maxZ + 1.0);
                                List<EntityLivingBase> ents = world.func_72872_a(EntityLivingBase.class, area);
                                for (EntityLivingBase ent : ents) {
                                    // An entity returned by the query is kept only if its own box
                                    // also passes func_72326_a against area.
                                    if (!ent.func_174813_aQ().func_72326_a(area)) continue;
                                    ent.field_70172_ad = 0; // hits 5 ticks apart would fall in the last one's hurt immunity
                                    ent.func_70097_a(DamageSource.field_76376_m, damagePerInterval);
                                }
                            }
                        }

                        if (fg.activeTicks >= ACTIVE_DURATION_TICKS) {
                            toRemove.add(fg);
                        }
                    }
                }
                for (FieldGroup fg : toRemove) {
                    removeGroupOnServer(world, fg);
                }
            }
        }
    }

    /**
     * Any Throwable from the lookup becomes null, which onServerTick treats as skipping that
     * dimension.
     */
    private static World getServerWorld(int dim) {
        try {
            return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(dim);
        } catch (Throwable t) {
            return null;
        }
    }
}
