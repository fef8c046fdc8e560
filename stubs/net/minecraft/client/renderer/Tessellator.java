package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Tessellator (no renderer is rebuilt here): each draw records its batch in drawn. */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();
    public final List<List<double[]>> drawn = new ArrayList<>();

    public static Tessellator func_178181_a() { return INSTANCE; }

    public BufferBuilder func_178180_c() { return buffer; }

    public void func_78381_a() { drawn.add(buffer.finish()); }
}
