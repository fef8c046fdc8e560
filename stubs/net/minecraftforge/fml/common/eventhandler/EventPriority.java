package net.minecraftforge.fml.common.eventhandler;

/** Stand-in for Forge's EventPriority (Forge cannot be had here): listeners run from the first to the last. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
