/*
 * Registers the two block entity types under methane_ice. All generator blocks share one type, and
 * its valid blocks are read from ModBlocks.GENERATORS when its supplier runs, so those blocks must
 * be registered by then.
 */
package com.lanvotix.block.entity;

import com.lanvotix.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "methane_ice");

    // 六种发电机共用一个类型
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GeneratorBlockEntity>> METHANE_ICE_GENERATOR =
            BLOCK_ENTITIES.register("methane_ice_generator", () -> BlockEntityType.Builder.of(GeneratorBlockEntity::new,
                    ModBlocks.GENERATORS.values().stream().map(DeferredHolder::get).toArray(Block[]::new)).build(null));

    /**
     * The collector type is valid only for the collector block, and build(null) gives it no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LanvoTixCollectorBlockEntity>> METHANE_ICE_COLLECTOR =
            BLOCK_ENTITIES.register("methane_ice_collector", () -> BlockEntityType.Builder.of(LanvoTixCollectorBlockEntity::new,
                    ModBlocks.METHANE_ICE_COLLECTOR.get()).build(null));
}
