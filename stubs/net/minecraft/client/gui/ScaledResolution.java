package net.minecraft.client.gui;

/** Stand-in for the game's ScaledResolution (Minecraft cannot be had here): the scaled screen size. */
public class ScaledResolution {
    private final int width, height;

    public ScaledResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int func_78326_a() { return width; }
    public int func_78328_b() { return height; }
}
