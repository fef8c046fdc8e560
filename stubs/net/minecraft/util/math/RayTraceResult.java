package net.minecraft.util.math;

/** Stand-in for the game's RayTraceResult (Minecraft cannot be had here): what a ray hit. */
public class RayTraceResult {
    public enum Type { BLOCK }

    public final Type field_72313_a;
    private final BlockPos blockPos;

    public RayTraceResult(Type type, BlockPos blockPos) {
        this.field_72313_a = type;
        this.blockPos = blockPos;
    }

    public BlockPos func_178782_a() { return blockPos; }
}
