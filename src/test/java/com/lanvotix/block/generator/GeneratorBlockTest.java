package com.lanvotix.block.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.entity.GeneratorBlockEntity;
import com.lanvotix.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class GeneratorBlockTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    final Level level = new Level(false);
    final Player player = new Player();

    @BeforeAll
    static void load() throws Exception {
        Host.load();
    }

    GeneratorBlockEntity place(GeneratorTier tier) {
        level.setBlock(POS, ModBlocks.GENERATORS.get(tier).get().defaultBlockState(), 3);
        return generator();
    }

    GeneratorBlockEntity generator() {
        return (GeneratorBlockEntity) level.getBlockEntity(POS);
    }

    /** The player uses the generator with the main hand, as the game reaches the block; returns the hand. */
    ItemStack use(ItemLike item, int count, boolean sneaking) {
        ItemStack held = item == null ? ItemStack.EMPTY : new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        level.getBlockState(POS).useItemOn(held, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(POS));
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    int fuel(int slot) {
        return generator().getFuelInventory().getStackInSlot(slot).getCount();
    }

    @Test
    void fuelGoesInOneOrAsMuchOfTheStackAsFits() {
        place(GeneratorTier.COPPER);
        assertEquals(9, use(ModItems.METHANE_ICE_CRYSTAL, 10, false).getCount());
        assertEquals(1, fuel(0));
        assertEquals(1, use(ModItems.METHANE_ICE_CRYSTAL, 64, true).getCount());
        assertEquals(64, fuel(0));
    }

    @Test
    void anEmptyHandTakesOneOrAStackOut() {
        place(GeneratorTier.COPPER).insertFuelStack(new ItemStack(ModItems.METHANE_ICE_CRYSTAL, 10));
        assertEquals(1, use(null, 0, false).getCount());
        ItemStack taken = use(null, 0, true);
        assertSame(ModItems.METHANE_ICE_CRYSTAL.get(), taken.getItem());
        assertEquals(9, taken.getCount());
        assertTrue(generator().getFuelInventory().getStackInSlot(0).isEmpty());
    }

    @Test
    void theNextTiersItemUpgradesKeepingEnergyBurnTimeAndFuel() {
        place(GeneratorTier.COPPER).insertFuelStack(new ItemStack(ModItems.METHANE_ICE_CRYSTAL, 5));
        for (int i = 0; i < 3; i++) {
            level.tickBlockEntities();
        }
        assertEquals(1, use(Items.IRON_INGOT, 2, false).getCount());

        assertSame(ModBlocks.METHANE_ICE_IRON_GENERATOR.get(), level.getBlockState(POS).getBlock());
        assertEquals(GeneratorTier.IRON, generator().getTier());
        assertEquals(2, generator().getFuelSlots());
        assertEquals(1000, generator().getEnergyStored());
        assertEquals(102400 - 2, generator().getFuelRemaining());
        assertEquals(4, fuel(0));
        assertTrue(level.drops.isEmpty());
    }

    @Test
    void nonFuelAndAMaxTierUpgradeChangeNothing() {
        place(GeneratorTier.COPPER);
        assertEquals(3, use(Items.DIAMOND, 3, false).getCount());
        assertTrue(generator().getFuelInventory().getStackInSlot(0).isEmpty());

        place(GeneratorTier.NETHERITE);
        assertEquals(3, use(Items.NETHERITE_INGOT, 3, false).getCount());
        assertSame(ModBlocks.METHANE_ICE_NETHERITE_GENERATOR.get(), level.getBlockState(POS).getBlock());
    }
}
