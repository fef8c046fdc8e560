package net.minecraftforge.client.event;

import net.minecraft.client.gui.ScaledResolution;

/** Stand-in for Forge's RenderGameOverlayEvent (Forge cannot be had here): posted as the screen overlay is drawn. */
public class RenderGameOverlayEvent {
    /**
     * Only ALL exists here, while Forge's enum also names each overlay part, such as CROSSHAIRS.
     */
    public enum ElementType { ALL }

    private final float partialTicks;
    private final ScaledResolution resolution;
    private final ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution, ElementType type) {
        this.partialTicks = partialTicks;
        this.resolution = resolution;
        this.type = type;
    }

    public float getPartialTicks() { return partialTicks; }
    public ScaledResolution getResolution() { return resolution; }
    public ElementType getType() { return type; }

    public static class Post extends RenderGameOverlayEvent {
        public Post(float partialTicks, ScaledResolution resolution, ElementType type) { super(partialTicks, resolution, type); }
    }
}
