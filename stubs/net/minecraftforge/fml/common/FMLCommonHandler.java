package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

/** Stand-in for Forge's FMLCommonHandler (Forge cannot be had here): the side that runs and the server. */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public Side side;
    private final MinecraftServer server = new MinecraftServer();

    public static FMLCommonHandler instance() { return INSTANCE; }

    public Side getSide() { return side; }

    public MinecraftServer getMinecraftServerInstance() { return server; }
}
