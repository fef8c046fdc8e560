package net.minecraft.client.settings;

/** Stand-in for the game's KeyBinding (Minecraft cannot be had here): a named key and whether it is down. */
public class KeyBinding {
    public final String description;
    public final int keyCode;
    public final String category;
    public boolean pressed;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean func_151470_d() { return pressed; }
}
