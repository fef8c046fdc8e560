package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

/**
 * Stand-in for the game's EntityLivingBase (Minecraft cannot be had here): a 0.6 x 1.8 body with
 * health. A hit makes it immune for 20 ticks (field_70172_ad counts them down, one each update):
 * in the first 10 of them another hit counts only by what it exceeds the last one.
 */
public class EntityLivingBase {
    public double field_70165_t, field_70163_u, field_70161_v;
    public float health = 20.0f;
    public int field_70172_ad;
    private float lastDamage;

    public EntityLivingBase(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
    }

    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(field_70165_t - 0.3, field_70163_u, field_70161_v - 0.3, field_70165_t + 0.3, field_70163_u + 1.8, field_70161_v + 0.3);
    }

    /** The squared distance from the feet to the block's corner. */
    public double func_174818_b(BlockPos pos) {
        double dx = field_70165_t - pos.func_177958_n(), dy = field_70163_u - pos.func_177956_o(), dz = field_70161_v - pos.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    public void func_70097_a(DamageSource source, float amount) {
        float dealt = amount;
        if (field_70172_ad > 10) dealt = Math.max(0.0f, amount - lastDamage);
        else field_70172_ad = 20;
        if (dealt == 0.0f) return;
        lastDamage = amount;
        health = Math.max(0.0f, health - dealt);
    }

    /** The entity's update, once a tick. */
    public void func_70071_h_() {
        if (field_70172_ad > 0) field_70172_ad--;
    }
}
