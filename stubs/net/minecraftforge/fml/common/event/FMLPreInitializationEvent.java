package net.minecraftforge.fml.common.event;

/** Stand-in for Forge's first loading event (Forge cannot be had here). */
public class FMLPreInitializationEvent {}
