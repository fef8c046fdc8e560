package net.minecraft.world;

/** Stand-in for the game's WorldProvider (Minecraft cannot be had here): which dimension a world is. */
public class WorldProvider {
    private final int dimension;

    public WorldProvider(int dimension) { this.dimension = dimension; }

    public int getDimension() { return dimension; }
}
