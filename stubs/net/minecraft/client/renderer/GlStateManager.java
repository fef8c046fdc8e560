package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the game's GlStateManager (no renderer is rebuilt here): it keeps the state that the
 * calls set, as the game has it when the render events come: texture, cull and depth test on, blend off.
 */
public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA, ONE }
    public enum DestFactor { ONE_MINUS_SRC_ALPHA, ZERO }

    /** The pushed matrices, each a translation. */
    public static final Deque<double[]> matrices = new ArrayDeque<>();
    public static double[] translation = {0, 0, 0};
    public static boolean texture = true, blend = false, cull = true, depth = true;
    public static Enum<?>[] blendFunction;

    public static void func_179094_E() { matrices.push(translation.clone()); }
    public static void func_179121_F() { translation = matrices.pop(); }

    public static void func_179137_b(double x, double y, double z) {
        translation[0] += x; translation[1] += y; translation[2] += z;
    }

    public static void func_179090_x() { texture = false; }
    public static void func_179098_w() { texture = true; }
    public static void func_179147_l() { blend = true; }
    public static void func_179084_k() { blend = false; }
    public static void func_179129_p() { cull = false; }
    public static void func_179089_o() { cull = true; }
    public static void func_179097_i() { depth = false; }
    public static void func_179126_j() { depth = true; }

    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
        blendFunction = new Enum<?>[] {src, dst, srcAlpha, dstAlpha};
    }
}
