package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;

/** Stand-in for the game's server (not rebuilt here): its worlds by dimension. */
public class MinecraftServer {
    public final Map<Integer, World> worlds = new HashMap<>();

    public World func_71218_a(int dimension) { return worlds.get(dimension); }
}
