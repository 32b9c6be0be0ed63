/*
 * Holds the mod's blocks in one deferred register under methane_ice: the ice block, the collector
 * and a generator per tier. Generators go through generator(), which also stores each holder in
 * GENERATORS by tier. The map is therefore filled while the static fields initialise, and other
 * code finds a tier's block there.
 */
package com.lanvotix.block;

import com.lanvotix.block.generator.GeneratorBlock;
import com.lanvotix.block.generator.GeneratorTier;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "methane_ice");

    /**
     * Filled only by generator() as the fields below initialise; the EnumMap iterates in tier
     * declaration order.
     */
    public static final Map<GeneratorTier, DeferredHolder<Block, GeneratorBlock>> GENERATORS = new EnumMap<>(GeneratorTier.class);

    public static final DeferredHolder<Block, LanvoTixBlock> METHANE_ICE = BLOCKS.register("methane_ice",
            () -> new LanvoTixBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, LanvoTixCollectorBlock> METHANE_ICE_COLLECTOR = BLOCKS.register("methane_ice_collector",
            () -> new LanvoTixCollectorBlock(BlockBehaviour.Properties.of()));

    // ==================== 6 种发电机 ====================

    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_COPPER_GENERATOR = generator(GeneratorTier.COPPER);
    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_IRON_GENERATOR = generator(GeneratorTier.IRON);
    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_GOLD_GENERATOR = generator(GeneratorTier.GOLD);
    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_EMERALD_GENERATOR = generator(GeneratorTier.EMERALD);
    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_DIAMOND_GENERATOR = generator(GeneratorTier.DIAMOND);
    public static final DeferredHolder<Block, GeneratorBlock> METHANE_ICE_NETHERITE_GENERATOR = generator(GeneratorTier.NETHERITE);

    private static DeferredHolder<Block, GeneratorBlock> generator(GeneratorTier tier) {
        // The name comes from the tier, e.g. generator_copper for COPPER. The supplier runs only
        // when the register fires, and it captures tier so each block keeps its level.
        DeferredHolder<Block, GeneratorBlock> block = BLOCKS.register("generator_" + tier.getSerializedName(),
                () -> new GeneratorBlock(BlockBehaviour.Properties.of(), tier));
        // The holder is stored before the block exists, so get() on it works only after
        // registration.
        GENERATORS.put(tier, block);
        return block;
    }
}
