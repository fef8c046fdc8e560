/*
 * Draws two HUD elements as tessellator quads in GUI pixel coordinates. drawThinChargingBar paints
 * a black bar centered near the bottom and fills it from the left in three purple segments, in
 * proportion to ticks out of CHARGE_MAX_TICKS. drawPartialGroupOverlay samples nine points on a
 * horizontal line through the player's eye and tests each against the activated client groups of
 * the player's dimension. It then covers the screen columns between the first and last matching
 * sample with one white band.
 */
package com.example.modid;

import static org.lwjgl.opengl.GL11.GL_QUADS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

/** Client-only drawing helpers */
public class PacketsClient {
    /**
     * 60 ticks, which is three seconds at 20 ticks per second.
     */
    public static final int CHARGE_MAX_TICKS = 3 * 20;
    public static final int MIN_CLIENT_RANGE = 256;

    public static void drawThinChargingBar(int screenW, int screenH, int ticks) {
        // The bar is half of min(200, screenW - 40) but never narrower than 32. At screenW 427 it
        // is 100 px wide, starts at x 163, and sits 50 px above the bottom edge.
        int fullBarWidth = Math.min(200, screenW - 40);
        int barWidth = Math.max(32, fullBarWidth / 2);
        int barHeight = 8;
        int x = (screenW - barWidth) / 2;
        int y = screenH - 50;

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();

        // The black background quad is drawn first so the colored segments land on top of it.
        // Vertices go bottom-left, bottom-right, top-right, top-left.
        buf.func_181668_a(GL_QUADS, DefaultVertexFormats.field_181706_f);
        buf.func_181662_b(x, y + barHeight, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
        buf.func_181662_b(x + barWidth, y + barHeight, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
        buf.func_181662_b(x + barWidth, y, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
        buf.func_181662_b(x, y, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
        tess.func_78381_a();

        // ticks may be any value, because the fraction is clamped to 0..1 here.
        float frac = Math.max(0f, Math.min(1f, ticks / (float) CHARGE_MAX_TICKS));
        // The bar splits into three equal segments, and the last one takes any leftover pixels: a
        // width of 100 gives 33, 33 and 34.
        int segPx = barWidth / 3;
        int remainder = barWidth - segPx * 3;

        // The fill is counted in pixels over the whole bar and poured into the segments from left
        // to right. Ticks 30 gives 50 px: 33 in the first segment, 17 in the second and none in
        // the third.
        int filledPxTotal = Math.round(barWidth * frac);
        int curX = x;

        int remaining = filledPxTotal;
        int segFill = Math.min(remaining, segPx);
        // Each segment is its own draw call and is skipped when it gets no pixels; later segments
        // use lighter shades of purple.
        if (segFill > 0) {
            buf.func_181668_a(GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
            buf.func_181662_b(curX, y, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
            tess.func_78381_a();
        }

        // curX advances by a full segment however much of that segment was filled.
        curX += segPx;
        remaining = Math.max(0, remaining - segPx);

        segFill = Math.min(remaining, segPx);
        if (segFill > 0) {
            buf.func_181668_a(GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
            buf.func_181662_b(curX, y, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
            tess.func_78381_a();
        }

        curX += segPx;
        remaining = Math.max(0, remaining - segPx);

        int seg3 = segPx + remainder;
        segFill = Math.min(remaining, seg3);
        if (segFill > 0) {
            buf.func_181668_a(GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
            buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
            buf.func_181662_b(curX, y, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
            tess.func_78381_a();
        }
    }

    /**
     * Draws a semi-transparent white vertical rectangle where the player's horizontal view line overlaps an active group.
     *
     * Pass in the screen dimensions, partial ticks, the client groups map (keyed by dimension)
     * and the EntityPlayer.
     */
    public static void drawPartialGroupOverlay(int screenW, int screenH, float partialTicks,
                                               Map<Integer, List<ClientRenderer.ClientGroup>> clientGroups,
                                               EntityPlayer player) {
        // Nothing is drawn when there is no player, no map, or no group in the player's current
        // dimension.
        if (player == null || clientGroups == null) return;
        int dim = player.field_70170_p.field_73011_w.getDimension();
        List<ClientRenderer.ClientGroup> list = clientGroups.get(dim);
        if (list == null || list.isEmpty()) return;

        final int EYE_SAMPLES = 9;
        final double EYE_HORIZONTAL_SPREAD = 0.6;

        Vec3d eye = player.func_174824_e(partialTicks);
        Vec3d look = player.func_70676_i(partialTicks);
        Vec3d up = new Vec3d(0, 1, 0);
        // Crossing look with world up gives a vector with zero Y, so the sample line stays
        // horizontal.
        Vec3d right = look.func_72431_c(up).func_72432_b();
        boolean[] inside = new boolean[EYE_SAMPLES];
        for (int i = 0; i < EYE_SAMPLES; i++) {
            // t runs from -1 to 1 in steps of 0.25, so the nine samples span 0.6 blocks on each
            // side of the eye.
            double t = (i / (double)(EYE_SAMPLES - 1)) * 2.0 - 1.0;
            Vec3d sampleEye = eye.func_72441_c(right.field_72450_a * (t * EYE_HORIZONTAL_SPREAD),
                    right.field_72448_b * (t * EYE_HORIZONTAL_SPREAD),
                    right.field_72449_c * (t * EYE_HORIZONTAL_SPREAD));

            boolean inAny = false;
            for (ClientRenderer.ClientGroup cg : new ArrayList<ClientRenderer.ClientGroup>(list)) {
                // Activation uses wall-clock seconds since the server's createdAt, compared with
                // the tick delay converted at 20 ticks per second. A group still inside its delay
                // is ignored.
                double elapsed = (System.currentTimeMillis() - cg.createdAt) / 1000.0;
                if (elapsed < cg.activationDelay / 20.0) continue;
                int minY = cg.center.func_177956_o() + 1;
                int maxY = cg.topY;
                if (maxY < minY) continue;
                double ex = sampleEye.field_72450_a, ey = sampleEye.field_72448_b, ez = sampleEye.field_72449_c;
                // This is the same box as the server's damage area: X and Z run from center -
                // radius to center + radius + 1, and Y runs from one above the center to topY + 1,
                // with inclusive bounds.
                double minX = cg.center.func_177958_n() - cg.radius;
                double maxX = cg.center.func_177958_n() + cg.radius + 1.0;
                double minZ = cg.center.func_177952_p() - cg.radius;
                double maxZ = cg.center.func_177952_p() + cg.radius + 1.0;
                if (ex >= minX && ex <= maxX && ez >= minZ && ez <= maxZ && ey >= minY && ey <= (maxY + 1.0)) {
                    inAny = true;
                    break;
                }
            }
            inside[i] = inAny;
        }

        // Samples that fall outside between the first and last inside samples are still covered,
        // because a single band spans them all.
        int first = -1, last = -1;
        for (int i = 0; i < inside.length; i++) if (inside[i]) { first = i; break; }
        for (int i = inside.length - 1; i >= 0; i--) if (inside[i]) { last = i; break; }
        if (first == -1 || last == -1) return;

        // Sample i maps to the screen fraction i/9 to (i+1)/9. At screenW 900 with samples 3 to 5
        // inside, the band runs from 300 to 600 px.
        float leftNorm = first / (float) inside.length;
        float rightNorm = (last + 1) / (float) inside.length;
        int leftPx = (int)Math.floor(leftNorm * screenW);
        int rightPx = (int)Math.ceil(rightNorm * screenW);

        // The band spans the full screen height in white at 90% opacity.
        final float alpha = 0.90f;
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL_QUADS, DefaultVertexFormats.field_181706_f);
        buf.func_181662_b(leftPx, screenH, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
        buf.func_181662_b(rightPx, screenH, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
        buf.func_181662_b(rightPx, 0, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
        buf.func_181662_b(leftPx, 0, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
        tess.func_78381_a();
    }
}
