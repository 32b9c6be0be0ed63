/*
 * Mod entry point: the constructor attaches the block, item and block entity deferred registers
 * and the creative tab to the mod event bus, which registers their entries.
 */
package com.lanvotix;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.entity.ModBlockEntities;
import com.lanvotix.item.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * 甲烷冰模组主类 - 把所有注册表交给模组事件总线
 */
@Mod("methane_ice")
public class LanvoTix {
    public LanvoTix(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        CreativeTab.register(modEventBus);
    }
}
