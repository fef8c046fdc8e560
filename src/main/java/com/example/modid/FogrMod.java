/*
 * Mod entry point that wires networking, input and event handlers in two startup phases. preInit
 * creates the shared NETWORK channel, lets Packets register its messages on it and registers
 * GroupManager.ServerEvents on every side; init, on the client only, creates the paint key
 * binding, default R, and registers ClientRenderer.ClientEvents, which reads keyPaint and sends
 * over NETWORK.
 */
package com.example.modid;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import org.lwjgl.input.Keyboard;

@Mod(modid = FogrMod.MODID, name = FogrMod.NAME, version = FogrMod.VERSION, acceptableRemoteVersions = "*")
public class FogrMod {
    public static final String MODID = "fogrmod";
    public static final String NAME = "Fogr Mod";
    public static final String VERSION = "1.5-split";

    public static SimpleNetworkWrapper NETWORK;
    /**
     * Stays null on a dedicated server, since it is only set in the client branch of init.
     */
    public static KeyBinding keyPaint;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent ev) {
        NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        Packets.register(NETWORK);

        MinecraftForge.EVENT_BUS.register(new GroupManager.ServerEvents());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent ev) {
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            keyPaint = new KeyBinding("key.fogr.paint", Keyboard.KEY_R, "key.categories.fogr");
            ClientRegistry.registerKeyBinding(keyPaint);

            MinecraftForge.EVENT_BUS.register(new ClientRenderer.ClientEvents());
        }
    }
}
