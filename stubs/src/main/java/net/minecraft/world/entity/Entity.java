// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/**
 * Built without arguments here; Minecraft's Entity is abstract and needs a type and a level.
 */
public class Entity {
    private Vec3 deltaMovement = new Vec3(0, 0, 0);

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }
}
