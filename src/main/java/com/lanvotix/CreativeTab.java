/*
 * Registers one creative-mode tab in the "methane_ice" namespace through a deferred register and
 * fills it with the mod's methane ice block, crystal, collector and six generator blocks. Nothing
 * is built until register attaches the deferred register to the mod event bus, so that call has to
 * happen before the registries are filled.
 */
package com.lanvotix;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = 
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "methane_ice");

    /**
     * The builder lambda runs only when the registry fires, and the icon and displayItems lambdas
     * run later still, so the ModItems and ModBlocks holders are read after those objects exist.
     * The order of the accept calls is the order the entries appear in the tab.
     */
    public static final Supplier<CreativeModeTab> METHANE_ICE_TAB = CREATIVE_MODE_TABS.register("methane_ice_tab", 
            () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.methane_ice"))
            .icon(() -> new ItemStack(ModItems.METHANE_ICE_CRYSTAL.get()))
            .displayItems((parameters, output) -> {
                // 添加方块
                output.accept(ModBlocks.METHANE_ICE.get());
                // 添加物品
                output.accept(ModItems.METHANE_ICE_CRYSTAL.get());
                // 添加带方块实体的方块
                output.accept(ModBlocks.METHANE_ICE_COLLECTOR.get());
                output.accept(ModBlocks.METHANE_ICE_COPPER_GENERATOR.get());
                output.accept(ModBlocks.METHANE_ICE_IRON_GENERATOR.get());
                output.accept(ModBlocks.METHANE_ICE_GOLD_GENERATOR.get());
                output.accept(ModBlocks.METHANE_ICE_EMERALD_GENERATOR.get());
                output.accept(ModBlocks.METHANE_ICE_DIAMOND_GENERATOR.get());
                output.accept(ModBlocks.METHANE_ICE_NETHERITE_GENERATOR.get());
            })
            .build());

    /**
     * Without this call the tab is never added to the registry and METHANE_ICE_TAB cannot resolve.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
