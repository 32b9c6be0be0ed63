// Stand-in for Minecraft's HalfTransparentBlock.
package net.minecraft.world.level.block;

/**
 * Lacks Minecraft's skipRendering.
 */
public class HalfTransparentBlock extends Block {
    public HalfTransparentBlock(Properties properties) {
        super(properties);
    }
}
