package com.lanvotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.entity.ModBlockEntities;
import com.lanvotix.item.ModItems;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModLoadTest {
    @Test
    void registersEverythingAndTheTabListsItInOrder() throws Exception {
        Host.load();
        List<String> ids = List.of("methane_ice", "methane_ice_crystal", "methane_ice_collector", "generator_copper",
                "generator_iron", "generator_gold", "generator_emerald", "generator_diamond", "generator_netherite");
        ids.stream().filter(id -> !id.endsWith("crystal")).forEach(id ->
                assertSame(Registries.ITEM.get("methane_ice:" + id), Registries.BLOCK.get("methane_ice:" + id).asItem()));
        ModBlocks.GENERATORS.values().forEach(block ->
                assertTrue(ModBlockEntities.METHANE_ICE_GENERATOR.get().isValid(block.get().defaultBlockState())));
        assertSame(ModBlockEntities.METHANE_ICE_COLLECTOR.get(), Registries.BLOCK_ENTITY_TYPE.get("methane_ice:methane_ice_collector"));

        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get("methane_ice:methane_ice_tab");
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(ids.stream().map(id -> "methane_ice:" + id).toList(),
                tab.getDisplayItems().stream().map(stack -> Registries.ITEM.getKey(stack.getItem())).toList());
        assertSame(ModItems.METHANE_ICE_CRYSTAL.get(), tab.getIconItem().getItem());
    }
}
