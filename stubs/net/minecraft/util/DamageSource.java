package net.minecraft.util;

/** Stand-in for the game's DamageSource (Minecraft cannot be had here): the kind of a hurt. */
public class DamageSource {
    public static final DamageSource field_76376_m = new DamageSource();
}
