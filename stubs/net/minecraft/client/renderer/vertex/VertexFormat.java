package net.minecraft.client.renderer.vertex;

/** Stand-in for the game's VertexFormat (Minecraft cannot be had here): names the layout of a vertex. */
public class VertexFormat {}
