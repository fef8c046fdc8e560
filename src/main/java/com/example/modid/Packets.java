/*
 * Defines the three messages on the mod's channel and registers them. A client sends
 * PacketCreateGroup, and its server handler validates the request and calls
 * GroupManager.createGroupOnServer. That call broadcasts PacketSpawnGroupClient, and GroupManager
 * later broadcasts PacketRemoveGroupClient. The two client handlers forward their fields to
 * ClientRenderer through a task passed to func_152344_a.
 */
package com.example.modid;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Network packets. PacketSpawnGroupClient carries createdAt (server-side epoch ms)
 * so clients can compute the activation start time.
 */
public class Packets {

    /**
     * A client-to-server request in which size is a requested grid width that the handler turns
     * into a radius.
     */
    public static class PacketCreateGroup implements IMessage {
        public int x, y, z, dim, size;
        public PacketCreateGroup() {}
        public PacketCreateGroup(int x, int y, int z, int dim, int size) {
            this.x = x; this.y = y; this.z = z; this.dim = dim; this.size = size;
        }
        /**
         * toBytes and fromBytes must use the same field order: five ints, 20 bytes.
         */
        @Override public void toBytes(ByteBuf buf) {
            buf.writeInt(x); buf.writeInt(y); buf.writeInt(z); buf.writeInt(dim); buf.writeInt(size);
        }
        @Override public void fromBytes(ByteBuf buf) {
            x = buf.readInt(); y = buf.readInt(); z = buf.readInt(); dim = buf.readInt(); size = buf.readInt();
        }
        public static class Handler implements IMessageHandler<PacketCreateGroup, IMessage> {
            @Override public IMessage onMessage(PacketCreateGroup msg, MessageContext ctx) {
                // All checks and the group creation run inside the task passed to func_152344_a
                // rather than directly in onMessage.
                ctx.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
                    World world = ctx.getServerHandler().field_147369_b.func_71121_q();
                    // A request that names a different dimension from the sender's current world
                    // is dropped.
                    if (world.field_73011_w.getDimension() != msg.dim) return;
                    BlockPos center = new BlockPos(msg.x, msg.y, msg.z);
                    if (!world.func_175667_e(center)) return;
                    // The client's ray reaches max(256, render distance x 16) blocks, and 32 chunks give 512.
                    if (ctx.getServerHandler().field_147369_b.func_174818_b(center) > 512 * 512) return;
                    // (size - 1) / 2 is clamped to 0..2: size 1 gives 0, 3 and 4 give 1, 5 gives
                    // 2, 0 or negative gives 0, and 6 or more gives 2.
                    int radius = Math.min(2, Math.max(0, (msg.size - 1) / 2)); // size 5 is the largest that the client sends
                    GroupManager.createGroupOnServer(world, center, radius);
                });
                return null;
            }
        }
    }

    /**
     * Announces a new group to clients, carrying the server's radius, delay, topY and createdAt so
     * the client can time and draw the same box.
     */
    public static class PacketSpawnGroupClient implements IMessage {
        public int cx, cy, cz, dim, rad, delay, topY;
        public long createdAt; // epoch ms when server created activation timer
        public PacketSpawnGroupClient() {}
        public PacketSpawnGroupClient(BlockPos center, int dim, int rad, int delay, int topY, long createdAt) {
            this.cx = center.func_177958_n(); this.cy = center.func_177956_o(); this.cz = center.func_177952_p();
            this.dim = dim; this.rad = rad; this.delay = delay; this.topY = topY;
            this.createdAt = createdAt;
        }
        /**
         * Seven ints then one long, 36 bytes, read back in the same order.
         */
        @Override public void toBytes(ByteBuf buf) {
            buf.writeInt(cx); buf.writeInt(cy); buf.writeInt(cz);
            buf.writeInt(dim); buf.writeInt(rad); buf.writeInt(delay); buf.writeInt(topY);
            buf.writeLong(createdAt);
        }
        @Override public void fromBytes(ByteBuf buf) {
            cx = buf.readInt(); cy = buf.readInt(); cz = buf.readInt();
            dim = buf.readInt(); rad = buf.readInt(); delay = buf.readInt(); topY = buf.readInt();
            createdAt = buf.readLong();
        }
        public static class Handler implements IMessageHandler<PacketSpawnGroupClient, IMessage> {
            @Override public IMessage onMessage(PacketSpawnGroupClient msg, MessageContext ctx) {
                Minecraft.func_71410_x().func_152344_a(() -> ClientRenderer.addClientGroup(msg.cx, msg.cy, msg.cz, msg.dim, msg.rad, msg.delay, msg.topY, msg.createdAt));
                return null;
            }
        }
    }

    /**
     * Carries only the center and dimension, so the client side has to find the group by its
     * center.
     */
    public static class PacketRemoveGroupClient implements IMessage {
        public int cx, cy, cz, dim;
        public PacketRemoveGroupClient() {}
        public PacketRemoveGroupClient(BlockPos c, int dim) { this.cx = c.func_177958_n(); this.cy = c.func_177956_o(); this.cz = c.func_177952_p(); this.dim = dim; }

        @Override public void toBytes(ByteBuf buf) {
            buf.writeInt(cx); buf.writeInt(cy); buf.writeInt(cz); buf.writeInt(dim);
        }
        @Override public void fromBytes(ByteBuf buf) {
            cx = buf.readInt(); cy = buf.readInt(); cz = buf.readInt(); dim = buf.readInt();
        }
        public static class Handler implements IMessageHandler<PacketRemoveGroupClient, IMessage> {
            @Override public IMessage onMessage(PacketRemoveGroupClient msg, MessageContext ctx) {
                Minecraft.func_71410_x().func_152344_a(() -> ClientRenderer.removeClientGroup(msg.cx, msg.cy, msg.cz, msg.dim));
                return null;
            }
        }
    }

    /**
     * Discriminators 0 to 2 must be unique on the channel and registered the same way on both
     * sides. Side decides where each handler runs: the create request on the server, the other two
     * on clients.
     */
    public static void register(SimpleNetworkWrapper net) {
        net.registerMessage(PacketCreateGroup.Handler.class, PacketCreateGroup.class, 0, Side.SERVER);
        net.registerMessage(PacketSpawnGroupClient.Handler.class, PacketSpawnGroupClient.class, 1, Side.CLIENT);
        net.registerMessage(PacketRemoveGroupClient.Handler.class, PacketRemoveGroupClient.class, 2, Side.CLIENT);
    }
}
