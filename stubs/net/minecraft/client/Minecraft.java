package net.minecraft.client;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Stand-in for the game's client (Minecraft cannot be had here): the one instance, its player, world and settings. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();

    public static Minecraft func_71410_x() { return INSTANCE; }

    /** Runs the task on the client thread, which is the caller's here. */
    public void func_152344_a(Runnable task) { task.run(); }
}
