package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Stand-in for Forge's SimpleNetworkWrapper (Forge cannot be had here). One process holds the client
 * and the server: a packet crosses as bytes, its id then its toBytes, read back by fromBytes into a new
 * instance for the handler that its id registered on the receiving side. Each received packet is kept
 * in delivered.
 */
public class SimpleNetworkWrapper {
    private static class Registration {
        final Class<? extends IMessage> type;
        final IMessageHandler<IMessage, ?> handler;

        Registration(Class<? extends IMessage> type, IMessageHandler<IMessage, ?> handler) {
            this.type = type; this.handler = handler;
        }
    }

    private final Map<Side, Map<Integer, Registration>> registrations = new HashMap<>();
    public final List<IMessage> delivered = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> type, int id, Side side) {
        try {
            IMessageHandler<IMessage, ?> handler = (IMessageHandler<IMessage, ?>) handlerType.getDeclaredConstructor().newInstance();
            registrations.computeIfAbsent(side, k -> new HashMap<>()).put(id, new Registration(type, handler));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** From the client's player to the server. */
    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER, new NetHandlerPlayServer(Minecraft.func_71410_x().field_71439_g));
    }

    /** To the client when its world is in that dimension. */
    public void sendToDimension(IMessage message, int dimension) {
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world != null && world.field_73011_w.getDimension() == dimension) deliver(message, Side.CLIENT, null);
    }

    private void deliver(IMessage message, Side to, NetHandlerPlayServer serverHandler) {
        Map<Integer, Registration> bySide = registrations.get(to);
        Integer id = null;
        for (Map.Entry<Integer, Registration> e : bySide.entrySet()) {
            if (e.getValue().type == message.getClass()) id = e.getKey();
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        message.toBytes(buf);
        Registration r = bySide.get((int) buf.readByte());
        try {
            IMessage received = r.type.getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            delivered.add(received);
            r.handler.onMessage(received, new MessageContext(serverHandler));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
