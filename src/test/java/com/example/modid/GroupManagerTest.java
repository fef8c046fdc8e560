/*
 * Covers the server half of the mod. A create packet, or a direct createGroupOnServer call, makes
 * a group and announces it to its dimension with a spawn packet giving the centre, radius, start
 * delay and top. The tests check the top under roofs and the requests that are refused. They also
 * check damage to living things inside the group once it is active, its remove packet, and that
 * START-phase ticks change nothing.
 */
package com.example.modid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import host.ExampleHost;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class GroupManagerTest extends ModFixture {
    @Test
    public void createPacketRaisesGroupAndTellsTheDimension() {
        place(40, 0.5, 0.5, UP);
        int mark = mark();
        // Size 5 gives radius 2, as the spawn packet shows.
        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(2, 63, 2, 40, 5));
        Packets.PacketSpawnGroupClient s = delivered(Packets.PacketSpawnGroupClient.class, mark).get(0);
        assertEquals(Arrays.asList(2, 63, 2, 40, 2), Arrays.asList(s.cx, s.cy, s.cz, s.dim, s.rad));
        // The start delay falls somewhere from 30 to 40 ticks, so only its range is checked.
        assertTrue(s.delay >= 30 && s.delay <= 40);
        // Open sky: the top is capped by the world's height of 256.
        assertEquals(255, s.topY);
        // No packet raises more than size 5, the largest that the client sends.
        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(60, 63, 60, 40, 11));
        assertEquals(2, delivered(Packets.PacketSpawnGroupClient.class, mark).get(1).rad);
    }

    @Test
    public void topIsUnderTheLowestRoofOverTheFootprint() {
        World world = place(41, 0.5, 0.5, UP);
        world.solid.add(new BlockPos(1, 70, 1));
        world.solid.add(new BlockPos(-1, 67, 0));
        // A radius-1 group at (0, 63, 0) covers x and z from -1 to 1, so (2, 65, 0) lies outside
        // it. Of the roofs over it, y 67 is the lowest, and the top is 66, one below.
        world.solid.add(new BlockPos(2, 65, 0));
        int mark = mark();
        GroupManager.createGroupOnServer(world, new BlockPos(0, 63, 0), 1);
        assertEquals(66, delivered(Packets.PacketSpawnGroupClient.class, mark).get(0).topY);
    }

    @Test
    public void refusesDuplicateOverlapOtherDimensionUnloadedBlockAndRemoteWorld() {
        World world = place(42, 0.5, 0.5, UP);
        int mark = mark();
        GroupManager.createGroupOnServer(world, new BlockPos(0, 63, 0), 1);
        // The same group a second time is refused.
        GroupManager.createGroupOnServer(world, new BlockPos(0, 63, 0), 1);
        // Radius 1 at (2, 63, 2) covers 1 to 3, which overlaps the first group at x 1, z 1, so it
        // is refused.
        GroupManager.createGroupOnServer(world, new BlockPos(2, 63, 2), 1);
        // Dimension 43 has no world set up by place, and the request is refused.
        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(6, 63, 6, 43, 3));
        // Refused: z 1000 lies far outside the placed floor.
        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(6, 63, 1000, 42, 3));
        // The world made with true, the remote case, is refused.
        GroupManager.createGroupOnServer(new World(42, true), new BlockPos(6, 63, 6), 1);
        // Covers 2 to 4 in x, clear of the first group's -1 to 1, so this is the second group
        // made.
        GroupManager.createGroupOnServer(world, new BlockPos(3, 63, 0), 1);
        // A loaded block beyond the 512 blocks that the client's ray reaches at most.
        MC.field_71439_g = new EntityPlayer(world, -600, 64, 0, UP);
        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(6, 63, 6, 42, 3));
        List<Packets.PacketSpawnGroupClient> spawned = delivered(Packets.PacketSpawnGroupClient.class, mark);
        // Only the first group and the one at x 3 were spawned.
        assertEquals(2, spawned.size());
        assertEquals(3, spawned.get(1).cx);
    }

    @Test
    public void activeGroupHurtsLivingInsideTwelveInAllThenIsRemoved() {
        World world = place(44, 0.5, 0.5, UP);
        // One body at the group's centre. The other's box runs from x 2.2 to 2.8, past the
        // footprint's edge at x 2.
        EntityLivingBase inside = new EntityLivingBase(0.5, 64, 0.5), outside = new EntityLivingBase(2.5, 64, 0.5);
        world.entities.addAll(Arrays.asList(inside, outside));
        int mark = mark();
        GroupManager.createGroupOnServer(world, new BlockPos(0, 63, 0), 1);
        int delay = delivered(Packets.PacketSpawnGroupClient.class, mark).get(0).delay;
        // Three ticks past the start delay, the body inside is still unhurt.
        for (int i = 0; i < delay + 3; i++) ExampleHost.tick();
        assertEquals(20, inside.health, 0);
        for (int i = 0; i < 45; i++) ExampleHost.tick();
        // After the delay plus 48 ticks the group is still there. One more tick brings the body
        // down to 8, a loss of 12, and sends the single remove packet.
        assertTrue(delivered(Packets.PacketRemoveGroupClient.class, mark).isEmpty());
        ExampleHost.tick();
        assertEquals(8, inside.health, 1e-4);
        assertEquals(20, outside.health, 0);
        assertEquals(1, delivered(Packets.PacketRemoveGroupClient.class, mark).size());
    }

    @Test
    public void startPhaseTicksChangeNothing() {
        World world = place(45, 0.5, 0.5, UP);
        EntityLivingBase inside = new EntityLivingBase(0.5, 64, 0.5);
        world.entities.add(inside);
        int mark = mark();
        GroupManager.createGroupOnServer(world, new BlockPos(0, 63, 0), 1);
        // Only START-phase server events are posted, straight to the bus, with no END phase and no
        // client ticks.
        for (int i = 0; i < 100; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        assertEquals(20, inside.health, 0);
        assertTrue(delivered(Packets.PacketRemoveGroupClient.class, mark).isEmpty());
    }
}
