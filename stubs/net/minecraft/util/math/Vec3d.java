package net.minecraft.util.math;

/** Stand-in for the game's Vec3d (Minecraft cannot be had here): an immutable vector. */
public class Vec3d {
    public final double field_72450_a, field_72448_b, field_72449_c;

    public Vec3d(double x, double y, double z) {
        field_72450_a = x; field_72448_b = y; field_72449_c = z;
    }

    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    /** Cross product. */
    public Vec3d func_72431_c(Vec3d v) {
        return new Vec3d(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b,
                field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
                field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
    }

    /** Unit vector; a vector with no length stays the zero vector. */
    public Vec3d func_72432_b() {
        double len = Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
        return len < 1.0E-4 ? new Vec3d(0, 0, 0) : new Vec3d(field_72450_a / len, field_72448_b / len, field_72449_c / len);
    }
}
