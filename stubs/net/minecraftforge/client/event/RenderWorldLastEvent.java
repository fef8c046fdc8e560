package net.minecraftforge.client.event;

/** Stand-in for Forge's RenderWorldLastEvent (Forge cannot be had here): posted after the world is drawn. */
public class RenderWorldLastEvent {
    private final float partialTicks;

    public RenderWorldLastEvent(float partialTicks) { this.partialTicks = partialTicks; }

    public float getPartialTicks() { return partialTicks; }
}
