package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

/**
 * Stand-in for the game's BufferBuilder (no renderer is rebuilt here): it collects the vertices of
 * one batch, each as {x, y, z, red, green, blue, alpha}.
 */
public class BufferBuilder {
    private final List<double[]> vertices = new ArrayList<>();
    private final double[] vertex = new double[7];

    public void func_181668_a(int glMode, VertexFormat format) { vertices.clear(); }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        vertex[0] = x; vertex[1] = y; vertex[2] = z;
        return this;
    }

    public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) {
        vertex[3] = red; vertex[4] = green; vertex[5] = blue; vertex[6] = alpha;
        return this;
    }

    public void func_181675_d() { vertices.add(vertex.clone()); }

    List<double[]> finish() {
        List<double[]> batch = new ArrayList<>(vertices);
        vertices.clear();
        return batch;
    }
}
