package net.minecraftforge.fml.common.network.simpleimpl;

/** Stand-in for Forge's IMessageHandler (Forge cannot be had here): acts on a received packet. */
public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
