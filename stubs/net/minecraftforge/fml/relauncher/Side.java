package net.minecraftforge.fml.relauncher;

/** Stand-in for Forge's Side (Forge cannot be had here). */
public enum Side { CLIENT, SERVER }
