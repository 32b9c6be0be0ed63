package com.lanvotix.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class BlockEntitiesTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    final Level level = new Level(false);

    @BeforeAll
    static void load() throws Exception {
        Host.load();
    }

    <T> T place(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    IEnergyStorage energy(BlockPos pos) {
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            level.tickBlockEntities();
        }
    }

    @Test
    void burningGeneratorPowersAnAdjacentCollectorIntoCrystals() {
        BlockPos collector = POS.relative(Direction.EAST);
        place(POS, ModBlocks.METHANE_ICE_COPPER_GENERATOR.get());
        place(collector, ModBlocks.METHANE_ICE_COLLECTOR.get());
        level.getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.UP)
                .insertItem(0, new ItemStack(ModItems.METHANE_ICE_CRYSTAL), false);
        tick(41); // the first tick lights the crystal, each later one sends 500 FE on

        ItemStack made = level.getCapability(Capabilities.ItemHandler.BLOCK, collector, Direction.WEST).getStackInSlot(0);
        assertSame(ModItems.METHANE_ICE_CRYSTAL.get(), made.getItem());
        assertEquals(2, made.getCount());
        assertEquals(0, energy(collector).getEnergyStored());
    }

    @Test
    void oneExportPassGivesOutNoMoreThanTheGeneratorHas() {
        GeneratorBlockEntity generator = place(POS, ModBlocks.METHANE_ICE_COPPER_GENERATOR.get());
        BlockPos nearlyFull = POS.relative(Direction.DOWN), empty = POS.relative(Direction.UP);
        place(nearlyFull, ModBlocks.METHANE_ICE_COLLECTOR.get());
        place(empty, ModBlocks.METHANE_ICE_COLLECTOR.get());
        energy(nearlyFull).receiveEnergy(LanvoTixCollectorBlockEntity.MAX_ENERGY - 200, false);
        generator.insertFuelOne(new ItemStack(ModItems.METHANE_ICE_CRYSTAL));
        generator.tick(level, POS, level.getBlockState(POS)); // lights the crystal
        generator.tick(level, POS, level.getBlockState(POS)); // makes 500 FE and passes it on

        assertTrue(generator.getEnergyStored() >= 0);
        assertEquals(500, energy(nearlyFull).getEnergyStored() - (LanvoTixCollectorBlockEntity.MAX_ENERGY - 200)
                + energy(empty).getEnergyStored() + generator.getEnergyStored());
    }
}
