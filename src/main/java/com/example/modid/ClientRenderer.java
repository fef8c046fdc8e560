/*
 * Client-side group visuals and the charge-to-create input. Groups enter a per-dimension map
 * through addClientGroup and are flagged by removeClientGroup. Each frame, onRenderWorld draws a
 * black top and white walls for every group of the current dimension and drops expired or flagged
 * ones. onOverlay draws the charge bar, plus a white screen column when the eye is inside an
 * activated group. onClientTick counts how long the paint key is held and, on release, ray-traces
 * the block in view and asks the server for a group of size 1, 3 or 5.
 */
package com.example.modid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.opengl.GL11;

public class ClientRenderer {
    /**
     * Client instance shared by all handlers; its player and world references are read fresh on
     * each call rather than cached.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    // Client groups per dimension
    private static final Map<Integer, List<ClientGroup>> CLIENT_GROUPS = new HashMap<>();

    /**
     * Converted to seconds by dividing by 20; a group is dropped once that many seconds have
     * passed since it activated.
     */
    private static final int ACTIVE_DURATION_TICKS = 50; // total active period (~2.5s)
    /**
     * Also the denominator of the bar fill and the basis of the size steps: round(60 / 3) = 20, so
     * 20 and 40 held ticks are the thresholds for sizes 3 and 5.
     */
    private static final int CHARGE_MAX_TICKS = 60; // ticks until the charge is full
    /**
     * Lower bound in blocks on the targeting ray length; long render distances extend it.
     */
    private static final int MIN_CLIENT_RANGE = 256;

    /**
     * Mutable client record of one group: center and radius span a (2r+1) by (2r+1) block square,
     * activationDelay is in ticks, topY is the highest wall level, and createdAt is compared
     * against System.currentTimeMillis.
     */
    public static class ClientGroup {
        BlockPos center;
        int radius;
        int activationDelay;
        int topY;
        long createdAt;
        /**
         * Set by removeClientGroup; the object stays in its list until the next onRenderWorld
         * pass, and the overlay skips it meanwhile.
         */
        boolean shouldRemove = false;

        ClientGroup(BlockPos c, int r, int delay, int topY, long createdAt) {
            this.center = c;
            this.radius = r;
            this.activationDelay = delay;
            this.topY = topY;
            this.createdAt = createdAt;
        }
    }

    /**
     * Always appends, so a second group with the same center is kept beside the first, and
     * removeClientGroup then flags only the earlier one.
     */
    public static void addClientGroup(int cx, int cy, int cz, int dim, int rad, int delay, int topY, long createdAt) {
        BlockPos center = new BlockPos(cx, cy, cz);
        ClientGroup cg = new ClientGroup(center, rad, delay, topY, createdAt);
        CLIENT_GROUPS.computeIfAbsent(dim, k -> new ArrayList<>()).add(cg);
    }

    // overload that ignores the extra flag
    public static void addClientGroup(int cx, int cy, int cz, int dim, int rad, int delay, int topY, long createdAt, boolean unused) {
        addClientGroup(cx, cy, cz, dim, rad, delay, topY, createdAt);
    }

    /**
     * Matches by center only (x, y and z equality) and flags just the first match; nothing happens
     * when the dimension has no list or no group matches.
     */
    public static void removeClientGroup(int cx, int cy, int cz, int dim) {
        BlockPos center = new BlockPos(cx, cy, cz);
        List<ClientGroup> list = CLIENT_GROUPS.get(dim);
        if (list != null) {
            for (ClientGroup cg : list) {
                if (cg.center.equals(center)) {
                    cg.shouldRemove = true;
                    break;
                }
            }
        }
    }

    /**
     * Keeps the charge state between ticks; onClientTick writes charging and chargeTicks, and
     * onOverlay reads them to decide whether to draw the bar and how full.
     */
    public static class ClientEvents {
        private boolean charging = false;
        private int chargeTicks = 0;

        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent ev) {
            if (ev.phase != TickEvent.Phase.END) return; // one step a tick, not one for START and one for END
            // With no player or world there is nothing to aim at, so any charge in progress is
            // discarded rather than sent later.
            if (mc.field_71439_g == null || mc.field_71441_e == null) {
                charging = false;
                chargeTicks = 0;
                return;
            }

            // keyPaint is only created in the client branch of FogrMod.init, so a missing binding
            // counts as not pressed.
            boolean down = (FogrMod.keyPaint != null && FogrMod.keyPaint.func_151470_d());

            if (down) {
                charging = true;
                // Capped, so holding past 60 ticks still gives size 5 and a full bar.
                if (chargeTicks < CHARGE_MAX_TICKS) chargeTicks++;
            } else {
                if (charging) {
                    // Worked thresholds: third = round(20.0) = 20, so 45 held ticks give size 5,
                    // 25 give 3 and 10 give 1.
                    int third = Math.round(CHARGE_MAX_TICKS / 3.0f);
                    int size;
                    if (chargeTicks >= third * 2) size = 5;
                    else if (chargeTicks >= third) size = 3;
                    else size = 1;

                    // The target is taken at release, not when charging began; if the ray hits no
                    // block nothing is sent, but the charge still resets below.
                    BlockPos target = getClientTargetBlockPos();
                    if (target != null) {
                        // Sends block coordinates, the current dimension id and the size; the
                        // client map is not touched here, and groups appear only through
                        // addClientGroup.
                        FogrMod.NETWORK.sendToServer(new Packets.PacketCreateGroup(
                                target.func_177958_n(), target.func_177956_o(), target.func_177952_p(),
                                mc.field_71441_e.field_73011_w.getDimension(), size
                        ));
                    }
                }
                // Runs on every tick without the key, so the bar disappears on the frame after
                // release.
                charging = false;
                chargeTicks = 0;
            }
        }

        /**
         * Ray from the eye along the look vector; with a 12-chunk render distance maxDist is
         * max(256, 192) = 256 blocks, and with 32 chunks it is 512.
         */
        private BlockPos getClientTargetBlockPos() {
            Vec3d eye = mc.field_71439_g.func_174824_e(1.0f);
            Vec3d look = mc.field_71439_g.func_70676_i(1.0f);

            // Below 16 chunks MIN_CLIENT_RANGE already sets the length, so the floor of 2 only
            // matters for the product.
            int renderChunks = Math.max(2, mc.field_71474_y.field_151451_c);
            double maxDist = Math.max(MIN_CLIENT_RANGE, renderChunks * 16.0);

            Vec3d end = eye.func_72441_c(look.field_72450_a * maxDist, look.field_72448_b * maxDist, look.field_72449_c * maxDist);

            // Liquids are not hit, blocks without a collision box are passed through, and no
            // fallback block is returned on a miss.
            RayTraceResult r = mc.field_71441_e.func_147447_a(eye, end, false, true, false);
            // Entity hits and misses both count as no target.
            if (r == null || r.field_72313_a != RayTraceResult.Type.BLOCK) return null;
            return r.func_178782_a();
        }

        @SubscribeEvent
        public void onRenderWorld(RenderWorldLastEvent ev) {
            if (mc.field_71441_e == null) return;
            int dim = mc.field_71441_e.field_73011_w.getDimension();
            // Only the current dimension's groups are drawn or expired; other lists wait until the
            // player is back in that dimension.
            List<ClientGroup> list = CLIENT_GROUPS.get(dim);
            if (list == null || list.isEmpty()) {
                return;
            }

            // Player position is interpolated between the last and the current tick by partial
            // ticks, so world-space quads stay still while the camera moves smoothly.
            double px = mc.field_71439_g.field_70142_S + (mc.field_71439_g.field_70165_t - mc.field_71439_g.field_70142_S) * ev.getPartialTicks();
            double py = mc.field_71439_g.field_70137_T + (mc.field_71439_g.field_70163_u - mc.field_71439_g.field_70137_T) * ev.getPartialTicks();
            double pz = mc.field_71439_g.field_70136_U + (mc.field_71439_g.field_70161_v - mc.field_71439_g.field_70136_U) * ev.getPartialTicks();

            GlStateManager.func_179094_E();
            // Translating by the negated camera position lets the draw methods use absolute block
            // coordinates.
            GlStateManager.func_179137_b(-px, -py, -pz);
            // Texture off, alpha blending and culling off: quads are flat colours, fade by alpha
            // and show from both sides. Every change is reversed after the loop.
            GlStateManager.func_179090_x();

            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
            );
            GlStateManager.func_179129_p();

            List<ClientGroup> toRemove = new ArrayList<>();
            // Iterates a copy so the list is not modified mid-iteration; removals are collected
            // and applied afterwards.
            for (ClientGroup cg : new ArrayList<>(list)) {
                if (cg.shouldRemove) { toRemove.add(cg); continue; }

                // Timing uses wall-clock milliseconds rather than game ticks, so fades run in real
                // time; delay ticks become seconds at 20 per second.
                double elapsed = (System.currentTimeMillis() - cg.createdAt) / 1000.0;
                double delaySec = cg.activationDelay / 20.0;
                boolean activated = elapsed >= delaySec;

                double activeElapsed = activated ? (elapsed - delaySec) : 0.0;
                double activeTotal = ACTIVE_DURATION_TICKS / 20.0;

                float alpha = 0f;
                if (activated) {
                    // Example: delay 40 ticks (2 s) and 2.5 s active; at 3 s elapsed activeElapsed
                    // is 1 and alpha is 1.25 - 0.4 = 0.85, and at 4.5 s the group is removed.
                    if (activeElapsed >= activeTotal) { toRemove.add(cg); continue; }
                    alpha = (float)(1.25 - (activeElapsed / activeTotal)); // 1.25 -> boosted top; then interpolate down
                }

                // top visible while active OR just before activation -> gradient 0..1
                float blackAlpha;
                if (!activated) {
                    // Before activation the top darkens linearly: with a 2 s delay it is 0.5 at 1
                    // s elapsed, and Math.min caps it at 1.
                    double prog = Math.min(1.0, elapsed / delaySec);
                    blackAlpha = (float) prog; // 0..1
                } else {
                    blackAlpha = alpha;
                }
                // Skips near-invisible tops, such as the first frames after creation, when prog is
                // still about 0.
                if (blackAlpha > 0.01f) {
                    drawGroupTopBlack(cg.center, cg.radius, blackAlpha);
                }

                // walls only when actually activated
                if (activated && alpha > 0.01f) {
                    // Walls get 85% of the top's alpha, so at activation they start at 1.25 times
                    // 0.85, about 1.06.
                    drawGroupWalls(cg.center, cg.radius, cg.topY, alpha * 0.85f);
                }
            }
            // ClientGroup does not override equals, so each remove takes out that exact object.
            for (ClientGroup cg : toRemove) list.remove(cg);

            GlStateManager.func_179089_o();
            GlStateManager.func_179084_k();
            GlStateManager.func_179098_w();
            GlStateManager.func_179121_F();
        }

        /**
         * Only the ALL element of the post-HUD event is handled, so the bar and column are drawn
         * once per frame instead of once per HUD element.
         */
        @SubscribeEvent(priority = EventPriority.NORMAL)
        public void onOverlay(RenderGameOverlayEvent.Post ev) {
            if (ev.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
            ScaledResolution res = ev.getResolution();
            // Scaled GUI width and height, so bar and column positions are in GUI units, not raw
            // pixels.
            int w = res.func_78326_a();
            int h = res.func_78328_b();

            // draw thin charge bar if charging or ticks>0
            if (charging || chargeTicks > 0) {
                drawThinChargingBar(w, h, chargeTicks);
            }

            // single partial overlay call
            drawPartialGroupOverlay(w, h, ev.getPartialTicks());
        }

        /**
         * One black quad per block column of the square, each flushed as its own draw call; radius
         * 2 gives 25 quads.
         */
        private void drawGroupTopBlack(BlockPos center, int radius, float alpha) {
            if (alpha <= 0.0f) return;
            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    double x0 = center.func_177958_n() + dx;
                    double z0 = center.func_177952_p() + dz;
                    double x1 = x0 + 1.0;
                    double z1 = z0 + 1.0;
                    // Lifted TOP_FACE_OFFSET (0.02) above the top of the center block's level, so
                    // the quad sits clear of that block's top face.
                    double y = center.func_177956_o() + 1.0 + GroupManager.TOP_FACE_OFFSET;

                    buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
                    buf.func_181662_b(x0, y, z0).func_181666_a(0f, 0f, 0f, alpha).func_181675_d();
                    buf.func_181662_b(x1, y, z0).func_181666_a(0f, 0f, 0f, alpha).func_181675_d();
                    buf.func_181662_b(x1, y, z1).func_181666_a(0f, 0f, 0f, alpha).func_181675_d();
                    buf.func_181662_b(x0, y, z1).func_181666_a(0f, 0f, 0f, alpha).func_181675_d();
                    tess.func_78381_a();
                }
            }
        }

        /**
         * Draws the four vertical sides of the group's outer box in white, from one block above
         * the center to the top of level topY; nothing is drawn when topY is not above the center.
         */
        private void drawGroupWalls(BlockPos center, int radius, int topY, float alpha) {
            if (topY <= center.func_177956_o() || alpha <= 0.0f) return;

            // Sides are pulled 0.01 inward from the block edges; with center x 10 and radius 2,
            // the walls run from x 8.01 to 12.99.
            final double inset = 0.01;
            double y0 = center.func_177956_o() + 1.0;
            double y1 = topY + 1.0;

            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            int minX = center.func_177958_n() - radius;
            int maxX = center.func_177958_n() + radius;
            int minZ = center.func_177952_p() - radius;
            int maxZ = center.func_177952_p() + radius;

            double nx0 = minX + inset;
            double nx1 = maxX + 1.0 - inset;
            double nz0 = minZ + inset;
            double nz1 = maxZ + 1.0 - inset;

            // North face
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            // Each side is its own quad batch, and the vertex order differs per side;
            // onRenderWorld turns culling off before calling here, so no side is hidden by its
            // winding.
            buf.func_181662_b(nx0, y0, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y0, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y1, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y1, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            tess.func_78381_a();

            // South
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(nx1, y0, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y0, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y1, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y1, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            tess.func_78381_a();

            // West
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(nx0, y0, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y0, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y1, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx0, y1, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            tess.func_78381_a();

            // East
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(nx1, y0, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y0, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y1, nz1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(nx1, y1, nz0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            tess.func_78381_a();
        }

        // Draws a thin charge bar: even width spread across 3 steps, each step filled progressively in its own shade of purple
        private void drawThinChargingBar(int screenW, int screenH, int ticks) {
            // Example on a 427-wide GUI: fullBarWidth = min(200, 387) = 200, barWidth = max(32,
            // 100) = 100 and x = 163; on narrow screens the 32 minimum holds.
            int fullBarWidth = Math.min(200, screenW - 40);
            int barWidth = Math.max(32, fullBarWidth / 2);
            int barHeight = 8;

            int x = (screenW - barWidth) / 2;
            // Places the bar 50 GUI units above the bottom edge.
            int y = screenH - 50;

            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            GlStateManager.func_179094_E();
            // Texture off so quads take flat vertex colours; every colour in this method uses
            // alpha 1.
            GlStateManager.func_179090_x();

            // background (black)
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(x, y + barHeight, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
            buf.func_181662_b(x + barWidth, y + barHeight, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
            buf.func_181662_b(x + barWidth, y, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
            buf.func_181662_b(x, y, 0).func_181666_a(0f, 0f, 0f, 1f).func_181675_d();
            tess.func_78381_a();

            // Clamped to 0..1; 30 ticks give 0.5.
            float frac = Math.max(0f, Math.min(1f, ticks / (float) CHARGE_MAX_TICKS));

            int segPx = barWidth / 3;
            // Integer division leaves 0 to 2 spare pixels, which go to the third segment; for
            // width 100, segPx is 33, remainder 1 and the third segment 34.
            int remainder = barWidth - (segPx * 3);

            // Example: frac 0.5 on a 100-wide bar fills 50 pixels, 33 in segment 1, 17 in segment
            // 2 and none in segment 3.
            int filledPxTotal = Math.round(barWidth * frac);

            int curX = x;
            int remaining = filledPxTotal;

            // segment 1 fill (dark purple)
            int segFill = Math.min(remaining, segPx);
            if (segFill > 0) {
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
                buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
                buf.func_181662_b(curX, y, 0).func_181666_a(0.35f, 0.0f, 0.35f, 1f).func_181675_d();
                tess.func_78381_a();
            }
            // Advances by the full segment width even when the segment is only partly filled, so
            // each segment starts at a fixed place.
            curX += segPx;
            // Floors at 0, so later segments get no fill once the total is used up.
            remaining = Math.max(0, remaining - segPx);

            // segment 2 fill (purple)
            segFill = Math.min(remaining, segPx);
            if (segFill > 0) {
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
                buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
                buf.func_181662_b(curX, y, 0).func_181666_a(0.6f, 0.15f, 0.7f, 1f).func_181675_d();
                tess.func_78381_a();
            }
            curX += segPx;
            remaining = Math.max(0, remaining - segPx);

            // segment 3 fill (bright purple)
            int seg3 = segPx + remainder;
            // At full charge filledPxTotal equals barWidth, so segment 3 takes all of segPx +
            // remainder and the fill ends at x + barWidth.
            segFill = Math.min(remaining, seg3);
            if (segFill > 0) {
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
                buf.func_181662_b(curX, y + barHeight, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y + barHeight, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
                buf.func_181662_b(curX + segFill, y, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
                buf.func_181662_b(curX, y, 0).func_181666_a(0.85f, 0.2f, 0.95f, 1f).func_181675_d();
                tess.func_78381_a();
            }

            GlStateManager.func_179098_w();
            GlStateManager.func_179121_F();
        }

        // Overlays a 90% opaque white column if the player's eye is inside any active group's area.
        // Left/right edges come from the outermost eye samples that lie inside an active group.
        // Samples are points offset sideways from the eye, each tested against all active groups.
        private void drawPartialGroupOverlay(int screenW, int screenH, float partialTicks) {
            // Runs every HUD frame; returns early when there is no player, no world or no group
            // list for the player's dimension.
            if (mc.field_71441_e == null || mc.field_71439_g == null) return;
            int dim = mc.field_71439_g.field_70170_p.field_73011_w.getDimension();
            List<ClientGroup> list = CLIENT_GROUPS.get(dim);
            if (list == null || list.isEmpty()) return;

            // number of columns sampled across the screen
            final int SAMPLES = 9;
            final double EYE_HORIZONTAL_SPREAD = 0.6; // how many blocks left/right of the eye to sample

            // camera space vectors
            Vec3d eye = mc.field_71439_g.func_174824_e(partialTicks);
            Vec3d look = mc.field_71439_g.func_70676_i(partialTicks);
            Vec3d up = new Vec3d(0, 1, 0);
            // Right vector is look cross up, normalized, so samples spread sideways at any pitch;
            // looking straight up or down makes it zero and puts all samples on the eye.
            Vec3d right = look.func_72431_c(up).func_72432_b();

            boolean[] inside = new boolean[SAMPLES];

            for (int i = 0; i < SAMPLES; i++) {
                // With 9 samples t steps by 0.25: i = 0 gives -1, i = 4 gives 0 (the eye itself)
                // and i = 8 gives 1, so samples reach 0.6 blocks to each side.
                double t = (i / (double)(SAMPLES - 1)) * 2.0 - 1.0; // -1..1 across screen
                Vec3d sampleEye = eye.func_72441_c(right.field_72450_a * (t * EYE_HORIZONTAL_SPREAD),
                        right.field_72448_b * (t * EYE_HORIZONTAL_SPREAD),
                        right.field_72449_c * (t * EYE_HORIZONTAL_SPREAD));
                // simple column test: check if this eye-sample lies within any active group's box (X/Z and Y rules)
                boolean inAny = false;
                // A copy, so the scan is not disturbed if the list changes.
                for (ClientGroup cg : new ArrayList<>(list)) {
                    if (cg.shouldRemove) continue;
                    double elapsed = (System.currentTimeMillis() - cg.createdAt) / 1000.0;
                    if (elapsed < (cg.activationDelay / 20.0)) continue; // only consider already-activated groups

                    // Only activation is checked here, not the end of the active period, so
                    // expired groups still count until onRenderWorld removes them.
                    int minY = cg.center.func_177956_o() + 1;
                    int maxY = cg.topY;
                    // A topY at or below the center level means no wall band, matching
                    // drawGroupWalls; topY equal to center + 1 still gives a one-block band.
                    if (maxY < minY) continue;

                    double ex = sampleEye.field_72450_a;
                    double ey = sampleEye.field_72448_b;
                    double ez = sampleEye.field_72449_c;

                    // horizontal XZ coverage
                    boolean xz = (ex >= cg.center.func_177958_n() - cg.radius && ex <= cg.center.func_177958_n() + cg.radius + 1.0
                            && ez >= cg.center.func_177952_p() - cg.radius && ez <= cg.center.func_177952_p() + cg.radius + 1.0);
                    // Inclusive bounds on the outer box before the 0.01 inset: center x 10 with
                    // radius 2 covers x 8 to 13.
                    if (!xz) continue;
                    // vertical coverage: sample must lie between the group's floor and top
                    if (ey >= (minY) && ey <= (maxY + 1.0)) {
                        inAny = true;
                        break;
                    }
                }
                inside[i] = inAny;
            }

            // find leftmost and rightmost true sample
            int first = -1, last = -1;
            // Only the outermost hits matter, so a gap between them is still covered: hits at 2
            // and 6 with misses at 3 to 5 give one column over samples 2 to 6.
            for (int i = 0; i < inside.length; i++) {
                if (inside[i]) { first = i; break; }
            }
            for (int i = inside.length - 1; i >= 0; i--) {
                if (inside[i]) { last = i; break; }
            }
            if (first == -1 || last == -1) return;

            // convert sample indices to screen pixels
            float leftNorm = (first / (float) inside.length);
            float rightNorm = ((last + 1) / (float) inside.length); // right edge inclusive of sample
            // Each sample owns one ninth of the width; at width 427 with first 2 and last 6, left
            // is floor(94.9) = 94 and right is ceil(332.1) = 333, and all nine inside cover 0 to
            // 427.
            int leftPx = (int) Math.floor(leftNorm * screenW);
            int rightPx = (int) Math.ceil(rightNorm * screenW);

            // full-height white overlay from leftPx..rightPx
            float alpha = 0.9f; // 90% opaque white
            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();

            GlStateManager.func_179094_E();
            // Depth test off so the column covers everything on screen, and blending on so the 0.9
            // alpha lets the view show through; each change is undone below before the matrix pop.
            GlStateManager.func_179097_i();
            GlStateManager.func_179090_x();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
            );

            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
            buf.func_181662_b(leftPx, screenH, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(rightPx, screenH, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(rightPx, 0, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            buf.func_181662_b(leftPx, 0, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
            tess.func_78381_a();

            GlStateManager.func_179084_k();
            GlStateManager.func_179098_w();
            GlStateManager.func_179126_j();
            GlStateManager.func_179121_F();
        }
    }
}
