package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

/** Stand-in for Forge's MessageContext (Forge cannot be had here): the connection that a packet came by. */
public class MessageContext {
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler) { this.serverHandler = serverHandler; }

    public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
