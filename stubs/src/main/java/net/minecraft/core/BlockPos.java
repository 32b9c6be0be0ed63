// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * Accessors here are x(), y() and z(); Minecraft's BlockPos has getX(), getY() and getZ().
 */
public record BlockPos(int x, int y, int z) {
    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.x, y + direction.y, z + direction.z);
    }
}
