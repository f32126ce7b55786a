// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

public class Entity {
    final CompoundTag persistentData = new CompoundTag();
    double x, z;
    float yRot;

    /**
     * Takes only X, Z and yaw, and height stays zero, unlike the game's moveTo.
     */
    public void moveTo(double x, double z, float yRot) { this.x = x; this.z = z; this.yRot = yRot; }
    public Vec3 position() { return new Vec3(x, 0, z); }
    public double getX() { return x; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public CompoundTag getPersistentData() { return persistentData; }
}
