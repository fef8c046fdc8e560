package net.minecraftforge.fml.common.event;

/** Stand-in for Forge's second loading event (Forge cannot be had here). */
public class FMLInitializationEvent {}
