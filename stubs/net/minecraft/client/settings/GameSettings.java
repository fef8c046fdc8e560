package net.minecraft.client.settings;

/** Stand-in for the game's settings (Minecraft cannot be had here): the render distance in chunks. */
public class GameSettings {
    public int field_151451_c = 12;
}
