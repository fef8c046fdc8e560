package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Stand-in for the game's player (Minecraft cannot be had here). One class serves both sides:
 * func_71121_q, the server player's world in the game, is the server's world of this player's
 * dimension.
 */
public class EntityPlayer extends EntityLivingBase {
    public World field_70170_p;
    public double field_70142_S, field_70137_T, field_70136_U;
    public Vec3d look;

    public EntityPlayer(World world, double x, double y, double z, Vec3d look) {
        super(x, y, z);
        field_70170_p = world;
        field_70142_S = x; field_70137_T = y; field_70136_U = z;
        this.look = look;
    }

    /** The eye, 1.62 above the feet, between the last tick's position and this one. */
    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(field_70142_S + (field_70165_t - field_70142_S) * partialTicks,
                field_70137_T + (field_70163_u - field_70137_T) * partialTicks + 1.62,
                field_70136_U + (field_70161_v - field_70136_U) * partialTicks);
    }

    public Vec3d func_70676_i(float partialTicks) { return look; }

    public World func_71121_q() {
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(field_70170_p.field_73011_w.getDimension());
    }
}
