package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for the game's server-side connection (Minecraft cannot be had here): the player it serves. */
public class NetHandlerPlayServer {
    public final EntityPlayer field_147369_b;

    public NetHandlerPlayServer(EntityPlayer player) { this.field_147369_b = player; }
}
