/*
 * Registers NeoForge block capabilities for two block entity types when RegisterCapabilitiesEvent
 * fires on the mod bus. The collector and the generator each expose one item handler and one
 * energy storage. Every provider ignores its Direction argument, so each side of a block gets
 * whatever the block entity's getter returns.
 */
package com.lanvotix.event;

import com.lanvotix.block.entity.GeneratorBlockEntity;
import com.lanvotix.block.entity.LanvoTixCollectorBlockEntity;
import com.lanvotix.block.entity.ModBlockEntities;

import net.minecraft.core.Direction;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * RegisterCapabilitiesEvent is a mod-bus event, so the subscriber must be bound to Bus.MOD under
 * the mod's id to receive it.
 */
@EventBusSubscriber(modid = "methane_ice", bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {

    /**
     * The deferred block entity type holders are resolved here with .get(), after registration has
     * finished.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // ==================== 冰甲烷采集器 ====================
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.METHANE_ICE_COLLECTOR.get(),
                (LanvoTixCollectorBlockEntity blockEntity, Direction direction) -> blockEntity.getItemHandler()
        );

        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.METHANE_ICE_COLLECTOR.get(),
                (LanvoTixCollectorBlockEntity blockEntity, Direction direction) -> blockEntity.getEnergyStorage()
        );

        // ==================== 发电机 ====================
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.METHANE_ICE_GENERATOR.get(),
                (GeneratorBlockEntity blockEntity, Direction direction) -> blockEntity.getFuelInventory()
        );

        // Automation on any face reaches the generator's fuel inventory through this item
        // capability.
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.METHANE_ICE_GENERATOR.get(),
                (GeneratorBlockEntity blockEntity, Direction direction) -> blockEntity.getEnergyStorage()
        );
    }
}
