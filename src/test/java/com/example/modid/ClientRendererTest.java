/*
 * Drives the client half of the mod through the host's ticks and frames, and checks what it sends
 * and draws. Holding and then releasing the paint key must send one create packet for the block
 * under the look, sized by how long the key was held. A miss, or a tick with no player, must send
 * nothing. Drawn batches come back from the tessellator's record, and for the charge bar and the
 * column overlay the test also calls the PacketsClient methods directly and requires the same
 * vertices. Each test calls place with a dimension of its own, so groups from earlier tests cannot
 * reach it.
 */
package com.example.modid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import host.ExampleHost;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class ClientRendererTest extends ModFixture {
    /** From (0.5, 65.62, 0.5), the eye, to the top of floor block (0, 63, 3). */
    private static final Vec3d AT_FLOOR = new Vec3d(0, -1.62, 3);

    /**
     * Leaves the key down on return, so every tick in between counts as held; only release lets it
     * go.
     */
    private static void hold(int ticks) {
        FogrMod.keyPaint.pressed = true;
        for (int i = 0; i < ticks; i++) ExampleHost.tick();
    }

    /**
     * The key-up is seen on this extra tick, and the test reads the create packet right after it.
     */
    private static void release() {
        FogrMod.keyPaint.pressed = false;
        ExampleHost.tick();
    }

    @Test
    public void releaseSendsCreatePacketForHitBlockSizedByChargeThirds() {
        place(20, 0.5, 0.5, AT_FLOOR);
        // Pairs of ticks held and expected size: the size steps from 1 to 3 at 20 ticks and to 5
        // at 40, so 19 gives 1 and 39 still gives 3.
        int[][] ticksAndSize = {{19, 1}, {20, 3}, {39, 3}, {40, 5}};
        for (int[] c : ticksAndSize) {
            // A fresh mark each round, so get(0) is this round's packet and not one from an
            // earlier round.
            int mark = mark();
            hold(c[0]);
            release();
            Packets.PacketCreateGroup p = delivered(Packets.PacketCreateGroup.class, mark).get(0);
            assertEquals(Arrays.asList(0, 63, 3, 20, c[1]), Arrays.asList(p.x, p.y, p.z, p.dim, p.size));
        }
    }

    @Test
    public void missOrMissingPlayerSendsNothing() {
        // Looking straight up from the floor hits nothing, so the first hold and release must send
        // no packet.
        place(21, 0.5, 0.5, UP);
        int mark = mark();
        hold(20);
        release();
        hold(20);
        // One held tick runs with no player. The player then comes back looking at the floor
        // before the release, yet no packet may follow.
        EntityPlayer player = MC.field_71439_g;
        MC.field_71439_g = null;
        ExampleHost.tick();
        MC.field_71439_g = player;
        player.look = AT_FLOOR.func_72432_b();
        release();
        assertTrue(delivered(Packets.PacketCreateGroup.class, mark).isEmpty());
    }

    @Test
    public void chargeBarDrawsBackAndFilledSegmentsAsThePublicCallDoes() {
        place(22, 0.5, 0.5, UP);
        hold(30);
        // Drawn while the key is still down, after 30 held ticks.
        List<List<double[]>> bar = ExampleHost.drawOverlay();
        // Released before any assert, so the shared key is up again even when an assert below
        // fails.
        release();
        assertGlRestored();
        // Half charged on a 100 px bar at x 190: the back, 33 px of the first segment and 17 of the second.
        assertEquals(3, bar.size());
        assertEquals("[190.0, 228.0, 0.0, 0.0, 0.0, 0.0, 1.0]", Arrays.toString(bar.get(0).get(0)));
        // 190 plus 33 gives 223, the right end of the first segment.
        assertEquals(223, bar.get(1).get(1)[0], 0);
        // 223 plus 17 gives 240, the right end of the second segment.
        assertEquals(240, bar.get(2).get(1)[0], 0);
        // The record keeps every batch until it is cleared, so it is emptied before the direct
        // call.
        Tessellator.func_178181_a().drawn.clear();
        PacketsClient.drawThinChargingBar(ExampleHost.SCREEN_W, ExampleHost.SCREEN_H, 30);
        assertEquals(dump(bar), dump(Tessellator.func_178181_a().drawn));
    }

    @Test
    public void spawnAndRemovePacketsAddAndDropClientGroups() {
        place(23, 0.5, 0.5, UP);
        // A start one second back, so the group is partway through its fade-in when drawn.
        long halfwayToActive = System.currentTimeMillis() - 1000;
        FogrMod.NETWORK.sendToDimension(new Packets.PacketSpawnGroupClient(new BlockPos(0, 63, 0), 23, 1, 40, 66, halfwayToActive), 23);
        ClientRenderer.addClientGroup(5, 63, 5, 23, 0, 40, 66, halfwayToActive, true);
        // Radius 1 draws a 3 by 3 grid of top quads, which is 9 batches; the radius-0 group adds
        // one more, 10 in all.
        assertEquals(10, ExampleHost.drawWorld().size());
        FogrMod.NETWORK.sendToDimension(new Packets.PacketRemoveGroupClient(new BlockPos(0, 63, 0), 23), 23);
        List<List<double[]>> left = ExampleHost.drawWorld();
        // After the remove packet for (0, 63, 0), only the group at x 5 is left.
        assertEquals(1, left.size());
        assertEquals(5, left.get(0).get(0)[0], 0);
    }

    @Test
    public void worldRenderFadesTopInThenAddsWallsAndDropsExpiredGroups() {
        long now = System.currentTimeMillis();
        place(24, 0.5, 0.5, UP);
        ClientRenderer.addClientGroup(0, 63, 0, 24, 1, 40, 66, now - 1000);
        List<List<double[]>> drawn = ExampleHost.drawWorld();
        assertGlRestored();
        // One second in, only the 9 top quads are drawn, at about half alpha.
        assertEquals(9, drawn.size());
        assertEquals(0.5, drawn.get(0).get(0)[6], 0.05);
        // The top is drawn at 64.02, just above the floor block's top face at 64.
        assertEquals(64.02, drawn.get(0).get(0)[1], 1e-9);

        place(25, 0.5, 0.5, UP);
        ClientRenderer.addClientGroup(0, 63, 0, 25, 1, 40, 66, now - 2500);
        drawn = ExampleHost.drawWorld();
        assertGlRestored();
        // By 2.5 seconds the 9 tops are joined by 4 walls, 13 batches.
        assertEquals(13, drawn.size());
        double top = drawn.get(0).get(0)[6];
        assertEquals(1.05, top, 0.05);
        double[] wallCorner = drawn.get(9).get(2);
        // The walls are white, with red, green and blue all 1. Their alpha is 0.85 of the top's,
        // and they reach y 67.
        assertEquals(1, wallCorner[3] * wallCorner[4] * wallCorner[5], 0);
        assertEquals(top * 0.85, wallCorner[6], 1e-6);
        assertEquals(67, wallCorner[1], 0);

        place(26, 0.5, 0.5, UP);
        // 4.6 seconds after the start the group is gone and nothing is drawn.
        ClientRenderer.addClientGroup(0, 63, 0, 26, 1, 40, 66, now - 4600);
        assertTrue(ExampleHost.drawWorld().isEmpty());
    }

    @Test
    public void columnCoversScreenSpanOfEyeSamplesInsideActiveGroupAsThePublicCallDoes() {
        // From the eye at (0.2, 65.62, 0.2) across the group's corner, samples 3 to 5 of 9 lie inside it.
        place(27, 0.2, 0.2, new Vec3d(2.3, -1.62, 2.3));
        long active = System.currentTimeMillis() - 2500;
        ClientRenderer.addClientGroup(2, 63, 2, 27, 2, 40, 66, active);
        List<List<double[]>> column = ExampleHost.drawOverlay();
        assertGlRestored();
        assertEquals(1, column.size());
        // The 480 px screen splits into 9 columns of about 53 px each. Samples 3 to 5 cover 3/9 to
        // 6/9 of the width, x 160 to 320, over the full height from 270 to 0, at alpha 0.9.
        assertEquals(Arrays.asList(160.0, 320.0, 270.0, 0.0, (double) 0.9f),
                Arrays.asList(column.get(0).get(0)[0], column.get(0).get(1)[0], column.get(0).get(0)[1], column.get(0).get(2)[1], column.get(0).get(0)[6]));

        Tessellator.func_178181_a().drawn.clear();
        // The direct call gets a map from dimension to groups, holding the same group.
        Map<Integer, List<ClientRenderer.ClientGroup>> groups = Collections.singletonMap(27,
                Collections.singletonList(new ClientRenderer.ClientGroup(new BlockPos(2, 63, 2), 2, 40, 66, active)));
        PacketsClient.drawPartialGroupOverlay(ExampleHost.SCREEN_W, ExampleHost.SCREEN_H, 1.0f, groups, MC.field_71439_g);
        assertEquals(dump(column), dump(Tessellator.func_178181_a().drawn));

        // From (-5, 64, -5) with the same look, no column may be drawn.
        MC.field_71439_g = new EntityPlayer(MC.field_71441_e, -5, 64, -5, MC.field_71439_g.look);
        assertTrue(ExampleHost.drawOverlay().isEmpty());
    }
}
