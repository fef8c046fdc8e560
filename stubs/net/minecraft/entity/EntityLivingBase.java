package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;

/** Stand-in for the game's EntityLivingBase (Minecraft cannot be had here): a 0.6 x 1.8 body with health. */
public class EntityLivingBase {
    public double field_70165_t, field_70163_u, field_70161_v;
    public float health = 20.0f;

    public EntityLivingBase(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
    }

    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(field_70165_t - 0.3, field_70163_u, field_70161_v - 0.3, field_70165_t + 0.3, field_70163_u + 1.8, field_70161_v + 0.3);
    }

    public void func_70097_a(DamageSource source, float amount) {
        health = Math.max(0.0f, health - amount);
    }
}
